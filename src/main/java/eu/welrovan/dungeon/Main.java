/*
 * Bukkit plugin entry point. It loads dungeonConfig.yml when the plugin object is built. In
 * onEnable it publishes itself as the static Main.plugin, registers listeners and commands, turns
 * each id in the config's "dungeonlist" into a Dungeon object, and finally checks for the mcMMO
 * and Essentials plugins. Dungeon objects sit in the static getAllDungeon list, which the lookup
 * methods scan; the method of the same name returns the stored ids instead. The party and money
 * helpers wrap the mcMMO and Essentials APIs.
 */
package eu.welrovan.dungeon;

import com.earth2me.essentials.api.Economy;
import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;
import com.gmail.nossr50.api.PartyAPI;

import eu.welrovan.dungeon.commands.AdminCommand;
import eu.welrovan.dungeon.commands.ScrollAdmin;
import eu.welrovan.dungeon.events.DungeonQuit;
import eu.welrovan.dungeon.events.DungeonRespawn;
import eu.welrovan.dungeon.events.NoCommand;
import eu.welrovan.dungeon.events.StoneCreate;
import eu.welrovan.dungeon.events.StoneInteract;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	public static Main plugin;
	public HashMap<String, String> isInEditingStone = new HashMap<String, String>();
	public HashMap<String, String> isInEditingQueue = new HashMap<String, String>();
	public HashMap<String, String> isInEditingQuit = new HashMap<String, String>();
	public static HashMap<String, Inventory> queueinv = new HashMap<String, Inventory>();
	public static List<Dungeon> getAllDungeon = new ArrayList<Dungeon>();
	public static String prefix = "§7[§eDungeon§7] §r";
	File cfg = new File(getDataFolder(), "dungeonConfig.yml");
	/**
	 * Loaded when the plugin object is constructed, before onEnable. All later code reads and
	 * writes this one in-memory copy, and saveDungeonConfig writes it back to cfg.
	 */
	public FileConfiguration config = YamlConfiguration.loadConfiguration(cfg);
	public static Queue queue;
	
	public void onEnable(){
		// This must come first: Queue and the Dungeon objects built below read Main.plugin, and a
		// Dungeon made earlier would hold null.
		plugin = this;
		queue = new Queue(plugin);
		if(!cfg.exists())
			try {
				cfg.createNewFile();
			}
			catch (IOException e) {}
		saveDungeonConfig();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new StoneCreate(this), this);
		pm.registerEvents(new StoneInteract(this), this);
		pm.registerEvents(new DungeonQuit(this), this);
		pm.registerEvents(new DungeonRespawn(this), this);
		pm.registerEvents(new NoCommand(this), this);
		pm.registerEvents(new ScrollAdmin(this), this);
		getCommand("dungeonadmin").setExecutor(new AdminCommand(this));
		getCommand("scrolladmin").setExecutor(new ScrollAdmin(this));
		getCommand("dungeonlist").setExecutor(new AdminCommand(this));
		// Iterates the stored ids returned by the method getAllDungeon and fills the static list
		// of the same name, announcing each load to all online players.
		for(String id : getAllDungeon()){
			getAllDungeon.add(new Dungeon(id));
			Bukkit.broadcastMessage("loaded: " + id);
		}
		
		// Runs after all registration, so if a required plugin is missing, the listeners and
		// commands are already set up when the plugin is disabled.
		checkAPI();
	}
	
	/**
	 * Exact, case-sensitive match on the stored id list, whereas getDungeonByID ignores case.
	 */
	public boolean containsDungeon(String id){
		if(getAllDungeon().contains(id)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Only the stored id list changes here; the Dungeon objects in the static getAllDungeon list
	 * are built from that list in onEnable.
	 */
	public void createDungeon(String id){
		List<String> dungeons = config.getStringList("dungeonlist");
		dungeons.add(id);
		config.set("dungeonlist", dungeons);
		saveDungeonConfig();
	}
	
	public Dungeon getDungeonByID(String id){
		for(Dungeon dungeon : getAllDungeon){
			if(dungeon.getID().equalsIgnoreCase(id))
				return dungeon;
		}
		return null;
	}
	
	/**
	 * Returns the first dungeon in list order whose stored name contains the text, so "Crypt"
	 * finds one named "§6Crypt".
	 */
	public Dungeon getDungeonByName(String name){
		for(Dungeon dungeon : getAllDungeon){
			if(dungeon.getName() != null && dungeon.getName().contains(name))
				return dungeon;
		}
		return null;
	}
	
	public void deleteDungeon(String id){
		List<String> dungeons = config.getStringList("dungeonlist");
		dungeons.remove(id);
		config.set("dungeonlist", dungeons);
		// Setting the section to null removes every key belonging to that dungeon from the config.
		config.set("dungeon." + id, null);
		saveDungeonConfig();
		// Drops the in-memory object as well; unlike getDungeonByID, this comparison is
		// case-sensitive.
		getAllDungeon.removeIf(dungeon -> dungeon.getID().equals(id));
	}
	
	public boolean isEditing(Player player){
		if(isInEditingQueue.containsKey(player.getName()) || isInEditingQuit.containsKey(player.getName()) || isInEditingStone.containsKey(player.getName())){
			return true;
		}else{
			return false;
		}
	}
	
	public List<String> getAllDungeon(){
		return config.getStringList("dungeonlist");
	}
	
	public void saveDungeonConfig(){
		try {
			config.save(cfg);
		}
		catch (IOException e){}
	}
	
	public List<Player> getPartyMembers(Player player){
		return PartyAPI.getOnlineMembers(player);
	}
	
	public boolean isInParty(Player player){
		return PartyAPI.inParty(player);
	}
	
	/**
	 * Every player leaves their current party before any of them joins, and then each is added to
	 * the mcMMO party named by the id.
	 */
	public void createGlobalParty(String id, List<Player> players){
		for(Player player : players){
			if(PartyAPI.inParty(player))
				PartyAPI.removeFromParty(player);
		}
		for(Player player : players){
			PartyAPI.addToParty(player, id);
		}
	}
	
	public void deleteGlobalParty(String id, List<Player> players){
		for(Player player : players){
			if(PartyAPI.inParty(player))
				PartyAPI.removeFromParty(player);
		}
	}
	
	public boolean isInGame(Player player){
		for(Dungeon dungeon : getAllDungeon){
			if(dungeon.getPlaying().contains(player)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Linear scan that returns the first dungeon whose playing list holds the player, or null when
	 * none does.
	 */
	public Dungeon getPlayerDungeon(Player player){
		for(Dungeon dungeon : getAllDungeon){
			if(dungeon.getPlaying().contains(player))
				return dungeon;
		}
		return null;
	}
	
	/**
	 * Returns null for null or AIR; data is cut to a byte.
	 */
	public static ItemStack getItem(Material mat, String name, List<String> lore, int amount, int data){
		if((mat == null) || (mat == Material.AIR))
			return null;
		ItemStack is = new ItemStack(mat, amount, (byte)data);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		if(lore != null)
			im.setLore(lore);
		is.setItemMeta(im);
		return is;
	}
	
	/**
	 * Each check runs on its own, so with both plugins missing, disabling is requested twice.
	 */
	private void checkAPI(){
        if (getServer().getPluginManager().getPlugin("mcMMO") == null) {
            System.out.println("[" + getDescription().getName() + "] I can't find the mcMMO plugin. Shutting down...");
            getServer().getPluginManager().disablePlugin(plugin);
        } else {
            System.out.println("[" + getDescription().getName() + "] Hooked to mcMMO!");
        }
        if (getServer().getPluginManager().getPlugin("Essentials") == null) {
            System.out.println("[" + getDescription().getName() + "] I can't find the Essentials plugin. Shutting down...");
            getServer().getPluginManager().disablePlugin(plugin);
        } else {
            System.out.println("[" + getDescription().getName() + "] Hooked to Essentials!");
        }
	}
	
    public static ItemStack getHead(String name)
    {
      // The damage value selects the player-head variant of the skull item; the owner name sets
      // its skin, and the display name is shown in red.
      ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
      SkullMeta meta = (SkullMeta)skull.getItemMeta();
      meta.setOwner(name);
      meta.setDisplayName("§c" + name);
      skull.setItemMeta(meta);
      return skull;
    }
    
    public double getMoney(Player player){
    	// Any failure is logged and yields 0, so callers cannot tell a failed lookup from an empty
    	// balance.
    	double money = 0;
    	try{
    		money = Economy.getMoney(player.getName());
    	}catch(Exception e){
            System.out.println("[" + getDescription().getName() + "]" + " ERROR: Unable to get the player's money!");
    	}
    	return money;
    }
    
    public void setMoney(Player player, int amount){
    	// Sets the balance to the given amount outright rather than adding to it; failures are
    	// only logged.
    	try {
			Economy.setMoney(player.getName(), amount);
		} catch (NoLoanPermittedException | UserDoesNotExistException e) {
            System.out.println("[" + getDescription().getName() + "]" + " ERROR: Unable to set the player's money!");
		}
    }
}
