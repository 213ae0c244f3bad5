// Stand-in for Bukkit's Inventory: numbered slots under a title.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

	final String name;
	final ItemStack[] items;

	public Inventory(int size, String name) {
		this.items = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/** AIR empties the slot. */
	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	/** Adds to a similar stack, else to the first empty slot. */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			ItemStack similar = null;
			for (ItemStack stack : items)
				if (similar == null && stack != null && stack.isSimilar(item))
					similar = stack;
			if (similar != null)
				similar.setAmount(similar.getAmount() + item.getAmount());
			else
				for (int i = 0; i < items.length; i++)
					if (items[i] == null) {
						items[i] = item.clone();
						break;
					}
		}
	}

	/** Takes each item's amount from the similar stacks. */
	public void removeItem(ItemStack... remove) {
		for (ItemStack item : remove) {
			int left = item.getAmount();
			for (int i = 0; i < items.length && left > 0; i++) {
				if (items[i] == null || !items[i].isSimilar(item))
					continue;
				int taken = Math.min(left, items[i].getAmount());
				left -= taken;
				items[i].setAmount(items[i].getAmount() - taken);
				if (items[i].getAmount() == 0)
					items[i] = null;
			}
		}
	}
}
