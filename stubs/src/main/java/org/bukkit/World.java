// Stand-in for Bukkit's World: flat, its ground blocks at y 64, with a time of day.
package org.bukkit;

import org.bukkit.block.Block;

public class World {

	static final int GROUND = 64;
	final String name;
	long time;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, GROUND + 1, 0);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(new Location(this, x, y, z));
	}

	public Block getHighestBlockAt(Location location) {
		return getBlockAt((int) Math.floor(location.getX()), GROUND, (int) Math.floor(location.getZ()));
	}
}
