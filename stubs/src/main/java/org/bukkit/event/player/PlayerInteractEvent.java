// Stand-in for Bukkit's PlayerInteractEvent: a right-click on a block or the air, with one hand.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEvent extends PlayerEvent {

	final Action action;
	final Block block;
	final EquipmentSlot hand;

	public PlayerInteractEvent(Player player, Action action, Block block, EquipmentSlot hand) {
		super(player);
		this.action = action;
		this.block = block;
		this.hand = hand;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return block;
	}

	public EquipmentSlot getHand() {
		return hand;
	}
}
