// Stand-in for mcMMO's PartyAPI: parties kept by name, in memory.
package com.gmail.nossr50.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PartyAPI {

	/** Player name to the name of his party. */
	public static final Map<String, String> parties = new HashMap<String, String>();

	public static boolean inParty(Player player) {
		return parties.containsKey(player.getName());
	}

	/** Creates the party when nobody is in it yet. */
	public static void addToParty(Player player, String partyName) {
		parties.put(player.getName(), partyName);
	}

	public static void removeFromParty(Player player) {
		parties.remove(player.getName());
	}

	public static List<Player> getOnlineMembers(Player player) {
		List<Player> members = new ArrayList<Player>();
		String party = parties.get(player.getName());
		for (Player online : Bukkit.getOnlinePlayers())
			if (party != null && party.equals(parties.get(online.getName())))
				members.add(online);
		return members;
	}
}
