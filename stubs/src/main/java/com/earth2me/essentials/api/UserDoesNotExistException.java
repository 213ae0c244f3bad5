// Stand-in for Essentials' UserDoesNotExistException: the name has no balance.
package com.earth2me.essentials.api;

public class UserDoesNotExistException extends Exception {

	public UserDoesNotExistException(String name) {
		super("User does not exist: " + name);
	}
}
