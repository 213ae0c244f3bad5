/*
 * Completes the admin placement of a dungeon's stones. When a player in one of the plugin's three
 * editing maps right-clicks a block, that block's location becomes the teleport stone, queue stone
 * or exit stone of the dungeon whose ID the map holds. The player is then removed from that map,
 * so each placement takes one click.
 */
package eu.welrovan.dungeon.events;

import eu.welrovan.dungeon.Dungeon;
import eu.welrovan.dungeon.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class StoneCreate implements Listener {

	Main plugin;

	public StoneCreate(Main pl) {
		plugin = pl;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		// The modes are checked in order (teleport stone, queue stone, exit stone), and only the
		// first matching mode is applied per click.
		if (plugin.isInEditingStone.containsKey(player.getName())) {
			if (event.getClickedBlock() == null)
				return;
			player.sendMessage(Main.prefix + "§aThe teleportation stone has been created.");
			Dungeon dungeon = new Dungeon(plugin.isInEditingStone.get(player.getName()));
			dungeon.setDungeonStone(event.getClickedBlock().getLocation());
			plugin.isInEditingStone.remove(player.getName());
		} else if (plugin.isInEditingQueue.containsKey(player.getName())) {
			if (event.getClickedBlock() == null)
				return;
			player.sendMessage(Main.prefix + "§aThe Queue stone has been created.");
			Dungeon dungeon = new Dungeon(plugin.isInEditingQueue.get(player.getName()));
			dungeon.setQueueStone(event.getClickedBlock().getLocation());
			plugin.isInEditingQueue.remove(player.getName());
		} else if (plugin.isInEditingQuit.containsKey(player.getName())) {
			if (event.getClickedBlock() == null)
				return;
			player.sendMessage(Main.prefix + "§aThe exit stone has been created.");
			Dungeon dungeon = new Dungeon(plugin.isInEditingQuit.get(player.getName()));
			dungeon.setExitStone(event.getClickedBlock().getLocation());
			plugin.isInEditingQuit.remove(player.getName());
		}

	}
}
