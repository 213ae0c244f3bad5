// Stand-in for Bukkit's PluginManager: loads the plugin that plugin.yml names, finds the listeners'
// @EventHandler methods and calls them, and disables a plugin.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	/** The description of the plugin being built, read by JavaPlugin's constructor. */
	public static PluginDescriptionFile loading;
	public final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	final List<Handler> handlers = new ArrayList<Handler>();
	final Server server;

	public PluginManager(Server server) {
		this.server = server;
	}

	static class Handler {
		Plugin plugin;
		Listener listener;
		Method method;
		EventPriority priority;
	}

	/** Builds the class plugin.yml names in main, adds its commands and enables it. */
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		loading = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(loading.getMain()).getConstructor().newInstance();
		for (String name : loading.getCommands().keySet())
			server.commands.put(name, new Command(name, plugin));
		plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation == null || method.getParameterCount() != 1)
				continue;
			Handler handler = new Handler();
			handler.plugin = plugin;
			handler.listener = listener;
			handler.method = method;
			handler.priority = annotation.priority();
			handlers.add(handler);
		}
	}

	/** LOWEST first; a handler that throws is reported and the others still run. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values())
			for (Handler handler : new ArrayList<Handler>(handlers)) {
				if (handler.priority != priority || !handler.method.getParameterTypes()[0].isInstance(event))
					continue;
				try {
					handler.method.invoke(handler.listener, event);
				} catch (ReflectiveOperationException e) {
					System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName());
					(e.getCause() == null ? e : e.getCause()).printStackTrace();
				}
			}
	}

	/** Stops the plugin's listeners, tasks and commands. */
	public void disablePlugin(Plugin plugin) {
		handlers.removeIf(handler -> handler.plugin == plugin);
		server.getScheduler().cancelTasks(plugin);
		server.commands.values().removeIf(command -> command.getPlugin() == plugin);
	}
}
