// Stand-in for mcMMO's ExperienceAPI: the skill levels set for each player, in memory.
package com.gmail.nossr50.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public final class ExperienceAPI {

	/** "NAME.SKILL" to the level; a skill never set is at 0. */
	public static final Map<String, Integer> levels = new HashMap<String, Integer>();

	public static int getLevel(Player player, String skillType) {
		Integer level = levels.get(player.getName() + "." + skillType.toUpperCase());
		return level == null ? 0 : level;
	}

	public static void setLevel(Player player, String skillType, int level) {
		levels.put(player.getName() + "." + skillType.toUpperCase(), level);
	}
}
