// Stand-in for Bukkit's Player: name, op, online, location, XP level, messages, inventory and the
// inventory open on the screen.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity, CommandSender {

	final Server server;
	final String name;
	final PlayerInventory inventory = new PlayerInventory();
	public boolean online, dead;
	boolean op;
	int level;
	Location location;
	Inventory open;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isOnline() {
		return online;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	@Override
	public void sendMessage(String message) {
		server.log("[" + name + "] " + message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
	}

	/** Opening one inventory over another closes that one first. */
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		return getOpenInventory();
	}

	public void closeInventory() {
		Inventory closed = open;
		open = null;
		if (closed != null)
			call(new InventoryCloseEvent(this, closed));
	}

	/** With nothing open, the view shows the player's own inventory. */
	public InventoryView getOpenInventory() {
		return new InventoryView(open == null ? inventory : open);
	}

	/** A chat line: a command fires PlayerCommandPreprocessEvent first, and runs unless cancelled. */
	public void chat(String line) {
		if (!line.startsWith("/"))
			return;
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, line);
		call(event);
		if (!event.isCancelled())
			performCommand(line.substring(1));
	}

	public boolean performCommand(String line) {
		return server.dispatchCommand(this, line);
	}

	void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		/** Fires PlayerRespawnEvent and moves the player to the respawn location it ends with. */
		public void respawn() {
			dead = false;
			PlayerRespawnEvent event = new PlayerRespawnEvent(Player.this, getWorld().getSpawnLocation());
			call(event);
			teleport(event.getRespawnLocation());
		}
	}
}
