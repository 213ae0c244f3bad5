/*
 * Builds or refreshes the shared queue view of one party or heroic dungeon and starts the dungeon
 * once the queue is full. One inventory per dungeon id is cached in Main.queueinv and reused, so
 * every waiting player sees the same slots. Each call opens it for waiting players not already
 * viewing it, then redraws the count, the player heads and the info sign. Party queues start at 5
 * players and heroic ones at 10; a global party is then created and each waiting player is taken
 * off the queue and teleported in.
 */
package eu.welrovan.dungeon.events.inventory;

import eu.welrovan.dungeon.Dungeon;
import eu.welrovan.dungeon.Main;
import eu.welrovan.dungeon.Queue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class QueueInventory {

	Dungeon dungeon;
	Main plugin = Main.plugin;

	/**
	 * Counts queue entries of any player whose dungeon id equals this one; Objects.equals lets a
	 * null id be compared without error.
	 */
	public int getViewers() {
		int viewers = 0;
		for (String id : Queue.waiting.values()) {
			if (Objects.equals(id, dungeon.getID())) {
				viewers++;
			}
		}
		return viewers;
	}

	public QueueInventory(Dungeon d) {
		this.dungeon = d;
		// Created only once per id, so later calls update the inventory that players already have
		// open.
		if (!Main.queueinv.containsKey(d.getID())) {
			Main.queueinv.put(d.getID(), Bukkit.createInventory(null, 27, "§e" + d.getName()));
		}
		for (Player player : Queue.getWaiting(d.getID())) {
			// A player already viewing an inventory titled with this dungeon's name is not
			// reopened, avoiding a close and reopen on each refresh.
			if (player.getOpenInventory() == null
					|| !player.getOpenInventory().getTopInventory().getName().contains(d.getName())) {
				player.openInventory(Main.queueinv.get(d.getID()));
			}
		}
		if (d.isParty()) {
			// Party queue: up to 5 players
			Main.queueinv.get(d.getID()).setItem(4, Main.getItem(Material.WOOL, "Currently waiting: " + getViewers() + "/5", null, 1, 1));
			
			int start = 0;
			List<String> names = new ArrayList<String>();
			for(int i=0;i<Queue.getWaiting(d.getID()).size();i++){
				names.add(Queue.getWaiting(d.getID()).get(i).getName());
			}
			// Slots 11 to 15 are cleared and then filled with heads in queue order; once the names
			// run out, get throws and the catch leaves the slot empty, so 3 waiting players fill
			// 11, 12 and 13 and leave 14 and 15 blank.
			for(int i=11;i<16;i++){
				Main.queueinv.get(d.getID()).setItem(i, new ItemStack(Material.AIR));
				try {
					if(names.get(start) != null){
						Main.queueinv.get(d.getID()).setItem(i, Main.getHead(names.get(start)));
						start++;
					}
				} catch (Exception e) {
					
				}
			}
			List<String> lore = new ArrayList<String>();
			lore.add("");
			lore.add("§7Name: §c" + d.getName());
			lore.add("§7ID: §c" + d.getID());
			lore.add("§7Minimum level: §c" + d.getMinimumLevel());
			lore.add("§7Skilltype: §c" + (d.getSkillType() == null ? "-" : d.getSkillType().toUpperCase()));
			lore.add("§7Type: §c" + d.getType().toUpperCase());
			if(d.hasRequired()){
	        	lore.add("§7Required Item: §c" + d.getRequired());
	        }
			try{
	        	if(d.getTime() != null && !d.getTime().equals("-")){
	        		lore.add("§7Enter time: §c" + d.getTime().toUpperCase());
	        	}
	        }catch(Exception err){
	        	
	        }
			lore.add("§7Dungeon cooldown: §c" + d.getDelay() + " (minute(s))");
			Main.queueinv.get(d.getID()).setItem(26, Main.getItem(Material.SIGN, "§cInformations about the dungeon", lore, 1, 0));

			// Only an exact count of 5 starts the dungeon, after the view has been redrawn.
			if (getViewers() == 5) {
				plugin.createGlobalParty(d.getID(), Queue.getWaiting(d.getID()));
				for (Player player : Queue.getWaiting(d.getID())) {
					Queue.removeWaiting(player);
					player.teleport(d.getDungeonSpawn());
					d.addPlaying(player);
				}
			}

		} else if (d.isHeroic()) {
			// Heroic queue: up to 10 players
			Main.queueinv.get(d.getID()).setItem(4, Main.getItem(Material.WOOL, "Currently waiting: " + getViewers() + "/10", null, 1, 1));
			
			int start = 0;
			List<String> names = new ArrayList<String>();
			for(int i=0;i<Queue.getWaiting(d.getID()).size();i++){
				names.add(Queue.getWaiting(d.getID()).get(i).getName());
			}
			// Same fill as the party case, over slots 9 to 17, which hold nine heads.
			for(int i=9;i<18;i++){
				Main.queueinv.get(d.getID()).setItem(i, new ItemStack(Material.AIR));
				try {
					if(names.get(start) != null){
						Main.queueinv.get(d.getID()).setItem(i, Main.getHead(names.get(start)));
						start++;
					}
				} catch (Exception e) {
					
				}
			}
			
			List<String> lore = new ArrayList<String>();
			lore.add("");
			lore.add("§7Name: §c" + d.getName());
			lore.add("§7ID: §c" + d.getID());
			lore.add("§7Minimum level: §c" + d.getMinimumLevel());
			lore.add("§7Skilltype: §c" + (d.getSkillType() == null ? "-" : d.getSkillType().toUpperCase()));
			lore.add("§7Type: §c" + d.getType().toUpperCase());
			if(d.hasRequired()){
	        	lore.add("§7Required Item: §c" + d.getRequired());
	        }
			try{
	        	if(d.getTime() != null && !d.getTime().equals("-")){
	        		lore.add("§7Enter time: §c" + d.getTime().toUpperCase());
	        	}
	        }catch(Exception err){
	        	
	        }
			lore.add("§7Dungeon cooldown: §c" + d.getDelay() + " (minute(s))");
			Main.queueinv.get(d.getID()).setItem(26, Main.getItem(Material.SIGN, "§cInformations about the dungeon", lore, 1, 0));

			// Only an exact count of 10 starts the heroic dungeon, creating the global party
			// before the queue is emptied.
			if (getViewers() == 10) {
				plugin.createGlobalParty(d.getID(), Queue.getWaiting(d.getID()));
				for (Player player : Queue.getWaiting(d.getID())) {
					Queue.removeWaiting(player);
					player.teleport(d.getDungeonSpawn());
					d.addPlaying(player);
				}
			}
		}
	}
}
