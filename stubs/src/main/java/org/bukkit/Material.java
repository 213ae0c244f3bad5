// Stand-in for Bukkit's Material: the item types the plugin and the host use.
package org.bukkit;

public enum Material {
	AIR, PAPER, SIGN, SKULL_ITEM, STONE, WOOL
}
