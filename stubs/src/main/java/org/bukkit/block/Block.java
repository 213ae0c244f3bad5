// Stand-in for Bukkit's Block: only where it stands.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {

	final Location location;

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
