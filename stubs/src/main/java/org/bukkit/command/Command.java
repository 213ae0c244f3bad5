// Stand-in for Bukkit's plugin command: a name from plugin.yml, the plugin that owns it and its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class Command {

	final String name;
	final Plugin plugin;
	CommandExecutor executor;

	public Command(String name, Plugin plugin) {
		this.name = name;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
