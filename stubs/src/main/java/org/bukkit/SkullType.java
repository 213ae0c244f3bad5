// Stand-in for Bukkit's SkullType: a skull item's damage value is the type's position here.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER
}
