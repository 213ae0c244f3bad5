/*
 * Wraps one dungeon id around the plugin's shared YAML config. Every setting is stored under the
 * key prefix "dungeon.<id>.", each setter writes the whole file through Main.saveDungeonConfig
 * straight away, and each getter reads the live config on every call. Only the list of players
 * currently inside is held in memory, so it is gone after a reload. The plugin reference is copied
 * from Main.plugin when the object is built, so instances must be created after onEnable has
 * assigned it.
 */
package eu.welrovan.dungeon;

import com.gmail.nossr50.api.ExperienceAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Dungeon {
	
	Main plugin = Main.plugin;
	String id;
	List<Player> playing = new ArrayList<Player>();
	public HashMap<String, Date> onCooldown = new HashMap<String, Date>();
	
	public Dungeon(String id){
		this.id = id;
	}
	
	/**
	 * Stores the position with its rotation and the world by name; getDungeonSpawn rebuilds a
	 * Location from these six keys.
	 */
	public void setDungeonSpawn(Location loc){
		plugin.config.set("dungeon." + id + ".spawn.x", loc.getX());
		plugin.config.set("dungeon." + id + ".spawn.y", loc.getY());
		plugin.config.set("dungeon." + id + ".spawn.z", loc.getZ());
		plugin.config.set("dungeon." + id + ".spawn.yaw", loc.getYaw());
		plugin.config.set("dungeon." + id + ".spawn.pitch", loc.getPitch());
		plugin.config.set("dungeon." + id + ".spawn.world", loc.getWorld().getName());
		plugin.saveDungeonConfig();
	}
	
	public void addPlaying(Player player){
		playing.add(player);
	}
	
	/**
	 * A dungeon counts as running only when its type is not solo and at least one player is
	 * inside, so a solo dungeon with players in it still returns false.
	 */
	public boolean isRunning(){
		if(isSolo()) return false;
		if(getPlaying().isEmpty()) return false;
		return true;
	}
	
	public void setType(String type){
		plugin.config.set("dungeon." + id + ".type", type);
		plugin.saveDungeonConfig();
	}
	
	public String getType(){
		return plugin.config.getString("dungeon." + id + ".type");
	}
	
	public void setTime(String time){
		plugin.config.set("dungeon." + id + ".time", time);
		plugin.saveDungeonConfig();
	}
	
	public String getTime(){
		return plugin.config.getString("dungeon." + id + ".time");
	}
	
	/**
	 * A missing time or "-" lets anyone in. "day" allows world time 0 to 12999, and any other
	 * value, such as "night", allows 13000 and above. For example, at world time 14000 a "day"
	 * dungeon returns false and a "night" one returns true.
	 */
	public boolean isAccessable(Player player){
		if(getTime() == null || getTime().equalsIgnoreCase("-")) return true;
		String time = getTime();
		if(time.equalsIgnoreCase("day")){
			if(player.getWorld().getTime() >= 0 && player.getWorld().getTime() < 13000){
				return true;
			}else{
				return false;
			}
		}else{
			if(player.getWorld().getTime() >= 13000){
				return true;
			}else{
				return false;
			}
		}
	}
	
	public void setName(String name){
		// The '&' colour shorthand becomes the section sign Minecraft uses for formatting, so
		// "&6Crypt" is stored as "§6Crypt", and getName returns the converted form.
		plugin.config.set("dungeon." + id + ".name", name.replace('&', '§'));
		plugin.saveDungeonConfig();
	}
	
	public String getName(){
		return plugin.config.getString("dungeon." + id + ".name");
	}
	
	public void setRequiredName(String name){
		// An empty name deletes the key, which makes getRequired return null and hasRequired
		// return false.
		if(name.length() == 0){
			plugin.config.set("dungeon." + id + ".item", null);
			plugin.saveDungeonConfig();
		}else{
			plugin.config.set("dungeon." + id + ".item", name.replace('&', '§'));
			plugin.saveDungeonConfig();
		}
	}
	
	public boolean hasRequired(){
		if(getRequired() == null) return false;
		return true;
	}
	
	public String getRequired(){
		return plugin.config.getString("dungeon." + id + ".item");
	}
	
	public void setCost(int money){
		plugin.config.set("dungeon." + id + ".cost", money);
		plugin.saveDungeonConfig();
	}
	
	/**
	 * getInt yields 0 when the key is missing, so an unset cost, delay or minimum level reads as
	 * 0.
	 */
	public int getCost(){
		return plugin.config.getInt("dungeon." + id + ".cost");
	}
	
	/**
	 * Type checks ignore case, so "Solo" and "SOLO" both match; a missing type matches none of
	 * solo, party or heroic.
	 */
	public boolean isSolo(){
		if("solo".equalsIgnoreCase(plugin.config.getString("dungeon." + id + ".type"))) return true;
		return false;
	}
	
	public void setDelay(int seconds){
		plugin.config.set("dungeon." + id + ".delay", seconds);
		plugin.saveDungeonConfig();
	}
	
	public int getDelay(){
		return plugin.config.getInt("dungeon." + id + ".delay");
	}
	
	public String getID(){
		return id;
	}
	
	public boolean isParty(){
		if("party".equalsIgnoreCase(plugin.config.getString("dungeon." + id + ".type"))) return true;
		return false;
	}
	
	public void setSkillType(String type){
		plugin.config.set("dungeon." + id + ".skilltype", type);
		plugin.saveDungeonConfig();
	}
	
	public String getSkillType(){
		return plugin.config.getString("dungeon." + id + ".skilltype");
	}
	
	/**
	 * Resolves the level that is compared against the minimum. No skill type or "-" gives 0, "xp"
	 * in any case gives the vanilla experience level, and any other value is passed to mcMMO as a
	 * skill name.
	 */
	public int getPlayerLevel(Player player){
		if(getSkillType() == null || getSkillType().equals("-")) return 0;
		if(getSkillType().equalsIgnoreCase("xp")) return player.getLevel();
		return(ExperienceAPI.getLevel(player, getSkillType()));
	}
	
	public void setMinimumLevel(int level){
		plugin.config.set("dungeon." + id + ".minimumlevel", level);
		plugin.saveDungeonConfig();
	}
	
	public int getMinimumLevel(){
		return plugin.config.getInt("dungeon." + id + ".minimumlevel");
	}
	
	public boolean isHeroic(){
		if("heroic".equalsIgnoreCase(plugin.config.getString("dungeon." + id + ".type"))) return true;
		return false;
	}
	
	public void removePlaying(Player player){
		playing.remove(player);
	}
	
	public boolean isPlaying(Player player){
		if(playing.contains(player)) return true;
		return false;
	}
	
	/**
	 * Returns the live list itself, not a copy, so a caller that changes it changes who the
	 * dungeon thinks is playing.
	 */
	public List<Player> getPlaying(){
		return playing;
	}
	
	public Location getDungeonSpawn(){
		// Returns null when no spawn world is stored. Yaw and pitch are read back through getInt,
		// so a saved yaw of 45.7 comes back as 45.
		if(plugin.config.getString("dungeon." + id + ".spawn.world") == null) return null;
		Location loc = new Location(Bukkit.getWorld(plugin.config.getString("dungeon." + id + ".spawn.world")),plugin.config.getDouble("dungeon." + id + ".spawn.x"),plugin.config.getDouble("dungeon." + id + ".spawn.y"),plugin.config.getDouble("dungeon." + id + ".spawn.z"));
		loc.setYaw(plugin.config.getInt("dungeon." + id + ".spawn.yaw"));
		loc.setPitch(plugin.config.getInt("dungeon." + id + ".spawn.pitch"));
		return loc;
	}
	
	/**
	 * Unlike the spawn, the stone keeps no rotation; the queue and exit stones are stored the same
	 * way.
	 */
	public void setDungeonStone(Location loc){
		plugin.config.set("dungeon." + id + ".stone.x", loc.getX());
		plugin.config.set("dungeon." + id + ".stone.y", loc.getY());
		plugin.config.set("dungeon." + id + ".stone.z", loc.getZ());
		plugin.config.set("dungeon." + id + ".stone.world", loc.getWorld().getName());
		plugin.saveDungeonConfig();
	}
	
	public Location getQueueStone(){
		if(plugin.config.getString("dungeon." + id + ".queue.world") == null) return null;
		return new Location(Bukkit.getWorld(plugin.config.getString("dungeon." + id + ".queue.world")),plugin.config.getDouble("dungeon." + id + ".queue.x"),plugin.config.getDouble("dungeon." + id + ".queue.y"),plugin.config.getDouble("dungeon." + id + ".queue.z"));
	}
	
	/**
	 * Reads the stored list (empty when absent), appends to it and writes it back. Duplicates are
	 * kept, and removeCommand drops only the first equal entry.
	 */
	public void addCommand(String command){
		List<String> cmds = getAllCommand();
		cmds.add(command);
		plugin.config.set("dungeon." + id + ".commands", cmds);
		plugin.saveDungeonConfig();
	}
	
	public void removeCommand(String command){
		List<String> cmds = getAllCommand();
		cmds.remove(command);
		plugin.config.set("dungeon." + id + ".commands", cmds);
		plugin.saveDungeonConfig();
	}
	
	public boolean containsCommand(String command){
		if(getAllCommand().contains(command)){
			return true;
		}else{
			return false;
		}
	}
	
	public List<String> getAllCommand(){
		return plugin.config.getStringList("dungeon." + id + ".commands");
	}
	
	public void setQueueStone(Location loc){
		plugin.config.set("dungeon." + id + ".queue.x", loc.getX());
		plugin.config.set("dungeon." + id + ".queue.y", loc.getY());
		plugin.config.set("dungeon." + id + ".queue.z", loc.getZ());
		plugin.config.set("dungeon." + id + ".queue.world", loc.getWorld().getName());
		plugin.saveDungeonConfig();
	}
	
	public Location getExitStone(){
		if(plugin.config.getString("dungeon." + id + ".exit.world") == null) return null;
		return new Location(Bukkit.getWorld(plugin.config.getString("dungeon." + id + ".exit.world")),plugin.config.getDouble("dungeon." + id + ".exit.x"),plugin.config.getDouble("dungeon." + id + ".exit.y"),plugin.config.getDouble("dungeon." + id + ".exit.z"));
	}
	
	public void setExitStone(Location loc){
		plugin.config.set("dungeon." + id + ".exit.x", loc.getX());
		plugin.config.set("dungeon." + id + ".exit.y", loc.getY());
		plugin.config.set("dungeon." + id + ".exit.z", loc.getZ());
		plugin.config.set("dungeon." + id + ".exit.world", loc.getWorld().getName());
		plugin.saveDungeonConfig();
	}
	
	/**
	 * Uses the same read, change and write-back pattern as the command list, on the alternatives
	 * key.
	 */
	public void addAlternative(String alternative){
		List<String> alt = plugin.config.getStringList("dungeon." + id + ".alternatives");
		alt.add(alternative);
		plugin.config.set("dungeon." + id + ".alternatives", alt);
		plugin.saveDungeonConfig();
	}
	
	public void removeAlternative(String alternative){
		List<String> alt = plugin.config.getStringList("dungeon." + id + ".alternatives");
		alt.remove(alternative);
		plugin.config.set("dungeon." + id + ".alternatives", alt);
		plugin.saveDungeonConfig();
	}
	
	public boolean containsAlternative(String alternative){
		List<String> alt = plugin.config.getStringList("dungeon." + id + ".alternatives");
		if(alt.contains(alternative)){
			return true;
		}else{
			return false;
		}
	}
	
	public List<String> getAlternatives(){
		return plugin.config.getStringList("dungeon." + id + ".alternatives");
	}
	
	public Location getDungeonStone(){
		if(plugin.config.getString("dungeon." + id + ".stone.world") == null) return null;
		Location loc = new Location(Bukkit.getWorld(plugin.config.getString("dungeon." + id + ".stone.world")),plugin.config.getDouble("dungeon." + id + ".stone.x"),plugin.config.getDouble("dungeon." + id + ".stone.y"),plugin.config.getDouble("dungeon." + id + ".stone.z"));
		// Returns the highest block in the stored x and z column, so the stored y is ignored and
		// the result has whole block coordinates.
		return(loc.getWorld().getHighestBlockAt(loc).getLocation());
	}

}
