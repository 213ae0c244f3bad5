// Stand-in for Bukkit's Entity: a player or a mob.
package org.bukkit.entity;

public interface Entity {
}
