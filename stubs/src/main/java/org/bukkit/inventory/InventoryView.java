// Stand-in for Bukkit's InventoryView: what a player has open on the screen.
package org.bukkit.inventory;

public class InventoryView {

	final Inventory top;

	public InventoryView(Inventory top) {
		this.top = top;
	}

	public Inventory getTopInventory() {
		return top;
	}
}
