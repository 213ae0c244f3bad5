/*
 * Restricts chat commands for players inside a dungeon and runs the /exit countdown. Only /exit,
 * commands starting with /msg and commands from ops pass; all others are cancelled with a notice.
 * /exit shares its state with StoneInteract through three maps keyed by player name: isQuitting
 * blocks a second countdown, count holds the seconds left and sid holds the repeating task ID so
 * the task can cancel itself.
 */
package eu.welrovan.dungeon.events;

import com.gmail.nossr50.api.PartyAPI;

import eu.welrovan.dungeon.Dungeon;
import eu.welrovan.dungeon.Main;

import java.util.Date;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class NoCommand implements Listener {

	Main plugin;

	public NoCommand(Main pl) {
		plugin = pl;
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		String message = event.getMessage();
		if (plugin.isInGame(player)) {
			// BEÁLLÍTOTT ENGEDÉLYEK A COMMAND HASZNÁLATRA PLAYS
			if (message.equalsIgnoreCase("/exit") || message.startsWith("/msg") || player.isOp()) {

				if (message.equalsIgnoreCase("/exit")) {
					// The /exit text is cancelled so it never reaches the server as a real
					// command. The countdown below does the exit.
					event.setCancelled(true);
					if (StoneInteract.isQuitting.contains(player.getName())) {
						return;
					}
					Dungeon dungeon = plugin.getPlayerDungeon(player);
					StoneInteract.isQuitting.add(player.getName());
					StoneInteract.count.put(player.getName(), 6);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "Quitting from dungeon...");
					// Runs once per second (20 ticks) from the next tick. It prints 6, 5, 4, 3, 2,
					// 1 and finishes on the seventh run, when count is 0.
					int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
						@SuppressWarnings("deprecation")
						public void run() {

							if (StoneInteract.count.get(player.getName()) == 0) {
								// sid was filled right after scheduling, long before count reaches
								// 0, so the task can look up its own ID here.
								Bukkit.getScheduler().cancelTask(StoneInteract.sid.get(player.getName()));
								StoneInteract.sid.remove(player.getName());
								StoneInteract.isQuitting.remove(player.getName());
								StoneInteract.count.remove(player.getName());
								PartyAPI.removeFromParty(player);
								// The cooldown entry records the moment of exit. Scrolls later
								// edit or delete this Date.
								dungeon.onCooldown.put(player.getName(), new Date());
								player.teleport(dungeon.getDungeonStone().getWorld().getHighestBlockAt(dungeon.getDungeonStone()).getLocation());
								dungeon.getPlaying().remove(player);
								// When the last player leaves, the group party is deleted and
								// every configured dungeon command is run from the console.
								if (dungeon.getPlaying().isEmpty()) {
									plugin.deleteGlobalParty(dungeon.getID(), dungeon.getPlaying());
									for(String command : dungeon.getAllCommand()) {
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
									}
								}
							}
							// After cleanup the count entry is gone, so the final run prints
							// nothing and skips the decrement.
							if (StoneInteract.count.containsKey(player.getName())) {
								player.sendMessage("§e" + StoneInteract.count.get(player.getName()));
							}
							if (StoneInteract.count.containsKey(player.getName())) {
								StoneInteract.count.put(player.getName(),
										StoneInteract.count.get(player.getName()) - 1);
							}
						}
					}, 0, 20);
					StoneInteract.sid.put(player.getName(), taskId);

				}
			} else {
				event.setCancelled(true);
				player.sendMessage(
						Main.prefix + ChatColor.RED + "Sorry, but you can't do this in the dungeon.");
				player.sendMessage(Main.prefix + ChatColor.RED + "If you want to exit, type: §e/exit");
			}
		}

	}
}
