// Stand-in for Essentials' Economy API: balances kept by player name, in memory.
package com.earth2me.essentials.api;

import java.util.HashMap;
import java.util.Map;

public final class Economy {

	public static final Map<String, Double> balances = new HashMap<String, Double>();

	public static double getMoney(String name) throws UserDoesNotExistException {
		Double balance = balances.get(name);
		if (balance == null)
			throw new UserDoesNotExistException(name);
		return balance;
	}

	public static void setMoney(String name, double balance) throws UserDoesNotExistException, NoLoanPermittedException {
		if (!balances.containsKey(name))
			throw new UserDoesNotExistException(name);
		// A negative balance is always refused here, whereas Essentials allows one for users with
		// its loan permission.
		if (balance < 0)
			throw new NoLoanPermittedException();
		balances.put(name, balance);
	}
}
