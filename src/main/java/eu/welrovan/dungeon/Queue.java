/*
 * Keeps a static map from each waiting player to the dungeon id they queue for. Because the player
 * is the key, queuing again replaces the earlier id.
 */
package eu.welrovan.dungeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

public class Queue {
	
	Main plugin;
	public static HashMap<Player, String> waiting = new HashMap<Player, String>();
	
	public Queue(Main pl){
		this.plugin = pl;
	}
	
	public static void addWaiting(Player player, String id){
		waiting.put(player, id);
 	}
	
	public static void removeWaiting(Player player){
		waiting.remove(player);
	}
	
	public static List<Player> getWaiting(String id){
		List<Player> wait = new ArrayList<Player>();
		for(Player player : waiting.keySet()){
			if(waiting.get(player).equalsIgnoreCase(id))
				wait.add(player);
		}
		return wait;
	}
	
	/**
	 * Full only when exactly five players wait for this id, with ids compared without regard to
	 * case.
	 */
	public static boolean isFull(String id){
		if(getViewers(id) == 5){
			return true;
		}else{
			return false;
		}
	}
	
	public static int getViewers(String dungeonId){
		int viewers = 0;
		for(String id : waiting.values()){
			if(id != null && id.equalsIgnoreCase(dungeonId))
				viewers++;
		}
		return viewers;
	}

}
