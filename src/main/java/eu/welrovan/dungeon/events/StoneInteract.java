/*
 * Handles the player side of the dungeons: right-clicking a dungeon's stones, answering the join
 * prompt, and leaving. Clicking the queue stone opens the QueueAsk prompt. That prompt stores the
 * dungeon under the player's name so onClick can read it back and check level, money, required
 * item, access time and cooldown before sending the player in directly (solo) or into the shared
 * queue view. Clicking the exit stone starts a per-player countdown kept in three static maps
 * keyed by player name, and onDamage clears the same three entries to abort it. Closing a queue
 * view drops the player from the queue and redraws it for the rest.
 */
package eu.welrovan.dungeon.events;

import com.gmail.nossr50.api.PartyAPI;

import eu.welrovan.dungeon.Dungeon;
import eu.welrovan.dungeon.Main;
import eu.welrovan.dungeon.Queue;
import eu.welrovan.dungeon.events.inventory.QueueAsk;
import eu.welrovan.dungeon.events.inventory.QueueInventory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class StoneInteract implements Listener {

	Main plugin;
	public StoneInteract(Main pl){
		this.plugin = pl;
	}
	/**
	 * Names of players with an exit countdown running; being listed here blocks a second countdown
	 * and is what onDamage checks.
	 */
	public static List<String> isQuitting = new ArrayList<String>();
	/**
	 * Seconds left on each player's exit countdown, keyed by name.
	 */
	public static HashMap<String, Integer> count = new HashMap<String, Integer>();
	/**
	 * Scheduler task id of each player's countdown, kept so the task can cancel itself at zero or
	 * be cancelled by onDamage.
	 */
	public static HashMap<String, Integer> sid = new HashMap<String, Integer>();
	@EventHandler
	public void onInteract(PlayerInteractEvent event){
		final Player player = event.getPlayer();
		
		// Interact events fire once per hand; only the main-hand one is handled so a single click
		// is not processed twice.
		if(event.getHand() != EquipmentSlot.HAND){
			return;
		}
		
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
			// The clicked block's location is compared against each dungeon's three stones; solo
			// dungeons start straight from their dungeon stone, while other types do nothing on
			// that stone.
			for(final Dungeon dungeon : Main.getAllDungeon){
				if(event.getClickedBlock().getLocation().equals(dungeon.getDungeonStone())){
					if(dungeon.isSolo()){
						player.teleport(dungeon.getDungeonSpawn());
						dungeon.addPlaying(player);
					}
					
				}else if(event.getClickedBlock().getLocation().equals(dungeon.getExitStone())){
					if(!plugin.isInGame(player)){
						player.sendMessage(Main.prefix + ChatColor.RED + "You are not in the dungeon.");
						return;
					}
					// A second click while already counting down is ignored, so only one task runs
					// per player.
					if(!isQuitting.contains(player.getName())){
						isQuitting.add(player.getName());
						count.put(player.getName(), 6);
						player.sendMessage(Main.prefix + ChatColor.GREEN + "Quitting from dungeon...");
						// Countdown once per second; at zero the player leaves the dungeon
						int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
							
							@Override
							public void run() {
								// Starting at 6 with no delay and a 20-tick period, the runs print
								// 6, 5, 4, 3, 2, 1 one second apart and the seventh run sees 0;
								// the task then cancels itself, clears the three entries, leaves
								// the party, starts the cooldown and moves the player to the
								// highest block at the dungeon stone.
								if(count.get(player.getName()) == 0){
									Bukkit.getScheduler().cancelTask(sid.get(player.getName()));
									sid.remove(player.getName());
									isQuitting.remove(player.getName());
									count.remove(player.getName());
									PartyAPI.removeFromParty(player);
									dungeon.onCooldown.put(player.getName(), new Date());
									player.teleport(dungeon.getDungeonStone().getWorld().getHighestBlockAt(dungeon.getDungeonStone()).getLocation());
									dungeon.getPlaying().remove(player);
									// When the last player leaves, the dungeon's global party is
									// deleted and every configured command runs from the console.
									if(dungeon.getPlaying().isEmpty()){
										plugin.deleteGlobalParty(dungeon.getID(), dungeon.getPlaying());
										for(String command : dungeon.getAllCommand()){
											Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
										}
									}
								}
								
								// After cleanup the entry is gone, so the zero run prints nothing
								// and the count does not go below zero.
								if(count.containsKey(player.getName())){
									player.sendMessage("§e" + count.get(player.getName()));
								}
								if(count.containsKey(player.getName())){
									count.put(player.getName(),count.get(player.getName())-1);
								}
							}
						}, 0, 20);
						// Sync tasks run on a later server tick, so the id is stored here before
						// the first run reads it from sid.
						sid.put(player.getName(), taskId);
					}
					
				}else if(event.getClickedBlock().getLocation().equals(dungeon.getQueueStone())){
					new QueueAsk(player, dungeon);
				}
				}
		
		}
	}
	@EventHandler
	public void onClose(InventoryCloseEvent event){
		Player player = (Player) event.getPlayer();
		// Only players in a queue are affected, and only when the closed inventory's title
		// contains their queued dungeon's name; the queue view is then rebuilt so the remaining
		// players see the new count.
		if(Queue.waiting.containsKey(player)){
			String id = Queue.waiting.get(player);
			Dungeon dungeon = new Dungeon(id);
			if(event.getInventory().getName().contains(dungeon.getName())){
				Queue.removeWaiting(player);
				new QueueInventory(dungeon);
			}
		}
	}
	@EventHandler
	public void onClick(InventoryClickEvent event){
		Player player = (Player) event.getWhoClicked();
		// The prompt is recognised by its title, and every click in it is cancelled so its items
		// cannot be taken.
		if(event.getInventory().getName().equalsIgnoreCase("§4Do you want to join?")){
			
			// The dungeon was stored by the QueueAsk that opened this prompt.
			final Dungeon dungeon = QueueAsk.wait.get(player.getName());
			event.setCancelled(true);
			
			if(event.getCurrentItem() == null){
				return;
			}
			if(!event.getCurrentItem().hasItemMeta()){
				return;
			}
			if(!event.getCurrentItem().getItemMeta().hasDisplayName()){
				return;
			}
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aYes!")){
				// Checks run in the order level, money, required item, access time, cooldown; the
				// first failure messages the player and stops, and all but the access check also
				// close the prompt.
				if(dungeon.getMinimumLevel() > dungeon.getPlayerLevel(player)){
					player.sendMessage(Main.prefix + ChatColor.RED + "You don't have the required level!");
					player.closeInventory();
                    return;
				}
				double money = plugin.getMoney(player);
				if(dungeon.getCost() > money){
					player.sendMessage(Main.prefix + ChatColor.RED + "You don't have enough money for this dungeon!");
					player.closeInventory();
					return;
				}
				if(!isAllowed(dungeon, player)){
					player.sendMessage(Main.prefix + ChatColor.RED + "You don't have the required item for this dungeon!");
					player.closeInventory();
					return;
				}
				if(!dungeon.isAccessable(player)){
					player.sendMessage(Main.prefix + ChatColor.RED + "You can't join to this dungeon at this time.");
					return;
				}
				if(dungeon.onCooldown.containsKey(player.getName())){
					Date date = dungeon.onCooldown.get(player.getName());
					Date newDate = new Date();
					long diff = newDate.getTime() - date.getTime();
					// convert truncates to whole minutes: with a 10-minute delay and 3.5 minutes
					// elapsed, minutes is 3 and the message says 7; once the elapsed minutes reach
					// the delay the entry is dropped and the join goes on.
					long minutes = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
					if(dungeon.getDelay() > minutes){
						int min = dungeon.getDelay();
						player.sendMessage(Main.prefix + ChatColor.RED + "You can't enter this dungeon yet. You may re-enter in §e" + (min-minutes) + " minute(s)§c.");
						player.closeInventory();
						return;
					}else{
						dungeon.onCooldown.remove(player.getName());
					}
				}
				if(dungeon.isRunning()){
					// Dungeon already running: look for an alternative that is free
					if(dungeon.getAlternatives().isEmpty()){
						player.sendMessage(Main.prefix + ChatColor.RED + "Sorry, but this dungeon is already running.");
						return;
					}else{
						// Alternatives are tried in listed order and the first one not running is
						// used, while the cost charged is the requested dungeon's; if every
						// alternative is running, the click ends with no message.
						for(String alter: dungeon.getAlternatives()){
							Dungeon alternative = plugin.getDungeonByID(alter);
							if(!alternative.isRunning()){
								if(alternative.isSolo()){
									player.teleport(alternative.getDungeonSpawn());
									alternative.addPlaying(player);
									// The new balance is cast to int, dropping any fraction: money
									// 100.7 with cost 50 stores 50.
									plugin.setMoney(player, (int) (money - dungeon.getCost()));
									return;
								}else if(alternative.isParty() || alternative.isHeroic()){
									Queue.addWaiting(player, alternative.getID());
									new QueueInventory(alternative);
									plugin.setMoney(player, (int) (money - dungeon.getCost()));
									return;
								}
							}
						}
					}
					
					
				}else{
					if(dungeon.isSolo()){
						player.teleport(dungeon.getDungeonSpawn());
						dungeon.addPlaying(player);
					}else{
						if(dungeon.isParty() || dungeon.isHeroic()){
							Queue.addWaiting(player, dungeon.getID());
							new QueueInventory(dungeon);
						}
					}
					// Charged once, whether the player went in solo or joined the queue.
					plugin.setMoney(player, (int) (money - dungeon.getCost()));
				}
			}else if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§4No!")){
				player.closeInventory();
			}
		}else{
			// Any other inventory whose title contains a dungeon name is treated as a queue view
			// and locked against clicks; the null check skips dungeons without a name.
			for(Dungeon dungeon : Main.getAllDungeon){
				if(dungeon.getName() != null && event.getInventory().getName().contains(dungeon.getName())){
					event.setCancelled(true);
				}
			}
		}
	}
	/**
	 * Any entity damage to a player with an exit countdown cancels the task and clears its three
	 * entries, so the player stays in the dungeon and must click the exit stone again.
	 */
	@EventHandler(priority = EventPriority.HIGHEST) 
    public void onDamage(EntityDamageByEntityEvent event) {
        if(event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            if(isQuitting.contains(player.getName())){
            	Bukkit.getScheduler().cancelTask(sid.get(player.getName()));
				sid.remove(player.getName());
				isQuitting.remove(player.getName());
				count.remove(player.getName());
				player.sendMessage(Main.prefix + ChatColor.RED + "Interrupted...");
            }
        }
	}
	
	/**
	 * A dungeon with no requirement, or one set to "-", lets everyone in; otherwise the player
	 * needs an inventory item whose display name equals the requirement, ignoring case, and items
	 * without meta or a display name are skipped.
	 */
	public boolean isAllowed(Dungeon dungeon, Player player){
		if(!dungeon.hasRequired() || dungeon.getRequired().equals("-")){
			return true;
		}
		for(ItemStack items : player.getInventory().getContents()){
			if(items == null){
				continue;
			}
			if(!items.hasItemMeta()){
				continue;
			}
			if(!items.getItemMeta().hasDisplayName()){
				continue;
			}
			if(dungeon.getRequired().equalsIgnoreCase(items.getItemMeta().getDisplayName())){
				return true;
			}
		}
		return false;
		
	}
}
