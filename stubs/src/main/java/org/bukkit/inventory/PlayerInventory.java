// Stand-in for Bukkit's PlayerInventory: 36 slots, the first of them the main hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(36, "container.crafting");
	}

	public ItemStack getItemInMainHand() {
		return items[0];
	}
}
