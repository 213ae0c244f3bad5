/*
 * Handles a player leaving the server. A queued player is dropped from Queue.waiting and the queue
 * inventory for that dungeon is rebuilt. An in-game player gets a delayed check that removes him
 * from the dungeon if he is still offline, and the rest of the group is told he left.
 */
package eu.welrovan.dungeon.events;

import eu.welrovan.dungeon.Dungeon;
import eu.welrovan.dungeon.Main;
import eu.welrovan.dungeon.Queue;
import eu.welrovan.dungeon.events.inventory.QueueInventory;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class DungeonQuit implements Listener {

	Main plugin;

	public DungeonQuit(Main pl) {
		plugin = pl;
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		if (Queue.waiting.containsKey(player)) {
			String id = Queue.waiting.get(player);
			Dungeon dungeon = new Dungeon(id);
			Queue.removeWaiting(player);
			// Rebuilds the queue view for the dungeon after the removal, so the leaver's slot is
			// no longer shown.
			new QueueInventory(dungeon);
			return;
		}
		if(!(plugin.isInGame(player))) {
			return;
	}
		Dungeon dungeon = plugin.getPlayerDungeon(player);
		// The leaver stays in the dungeon for ten minutes, so a rejoin in time keeps his place.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				if(!(player.isOnline())) {
					dungeon.getPlaying().remove(player);
					player.teleport(dungeon.getDungeonStone());
					for(Player players : dungeon.getPlaying()) {
						players.sendMessage(Main.prefix + ChatColor.RED + player.getName() + " couldn't join in time!");
					}
				}
			}
		}, 20*60*10);
		for(Player players : dungeon.getPlaying())  {
			// The leaver is skipped; the remaining players each get the notice.
			if(players != player)
				players.sendMessage(Main.prefix + ChatColor.RED + player.getName() + " has left the dungeon!");
		}
}
}
