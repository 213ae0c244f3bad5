// Stand-in for Bukkit's scheduler: tasks run only as the server ticks, a delay of 0 on the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	long tick;
	int lastId;

	static class Task {
		Plugin plugin;
		Runnable runnable;
		long due, period;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, -1);
	}

	/** A period below 0 runs the task once. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.due = tick + Math.max(1, delay);
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.values().removeIf(task -> task.plugin == plugin);
	}

	/** One server tick: runs each task that is due, unless an earlier one cancelled it. */
	public void tick() {
		tick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.due > tick)
				continue;
			if (task.period < 0)
				tasks.remove(id);
			else
				task.due = tick + Math.max(1, task.period);
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
