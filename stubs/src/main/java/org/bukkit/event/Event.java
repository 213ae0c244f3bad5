// Stand-in for Bukkit's Event, with the cancelled flag of the events that can be cancelled.
package org.bukkit.event;

public abstract class Event {

	boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
