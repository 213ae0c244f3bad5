// Stand-in for Bukkit's JavaPlugin: its description and data folder are set as it is built, before
// the subclass's fields.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

public abstract class JavaPlugin implements Plugin {

	final PluginDescriptionFile description = PluginManager.loading;
	final Server server = Bukkit.getServer();
	final File dataFolder = new File(server.folder, "plugins/" + description.getName());

	public void onEnable() {
	}

	@Override
	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return server.commands.get(name);
	}
}
