// Stand-in for the Bukkit server: one flat world, the players, the plugins' commands, the scheduler,
// and a log of all that players and the console are told.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	/** Whether each logged line is printed to standard output too. */
	public static boolean echo;
	public final List<String> log = new ArrayList<String>();
	public final File folder;
	public final Map<String, Command> commands = new HashMap<String, Command>();
	final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final PluginManager pluginManager = new PluginManager(this);
	final BukkitScheduler scheduler = new BukkitScheduler();
	final CommandSender console = message -> log("[console] " + message);

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public void log(String line) {
		log.add(line);
		if (echo)
			System.out.println(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/** A player who joins again is the same Player, where he left; a new one starts at the spawn. */
	public Player join(String name) {
		Player player = players.get(name);
		if (player == null)
			players.put(name, player = new Player(this, name, world.getSpawnLocation()));
		player.online = true;
		return player;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public List<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player player : players.values())
			if (player.isOnline())
				online.add(player);
		return online;
	}

	public int broadcastMessage(String message) {
		log("[broadcast] " + message);
		return getOnlinePlayers().size();
	}

	/** Runs a plugin command; an unknown one is answered, or printed when the console runs it. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (sender == console)
			log("[console] /" + line);
		if (command == null) {
			if (sender != console)
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			e.printStackTrace();
			return false;
		}
	}
}
