/*
 * Creates dungeon scroll items from an op-only command and uses them up on right-click to clear or
 * shorten a player's dungeon cooldown. onCommand builds PAPER stacks through getScroll, which
 * writes the scroll type and dungeon name into the lore. The interact handler reads that lore back
 * with isScroll, isOne, getDungeonName and getDungeonMinus, so the lore text and the character
 * offsets used on both sides must stay in step. Cooldowns live in each Dungeon's onCooldown map,
 * keyed by player name, and the handler edits that map directly.
 */
package eu.welrovan.dungeon.commands;

import eu.welrovan.dungeon.Dungeon;
import eu.welrovan.dungeon.Main;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ScrollAdmin implements CommandExecutor, Listener {

	Main plugin;

	public ScrollAdmin(Main pl) {
		plugin = pl;
	}

	/**
	 * Dispatches on argument count: none prints usage, four builds a type 1 scroll and five builds
	 * a type 2 scroll. Non-players get false before any output.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;
		if (label.equalsIgnoreCase("scrolladmin")) {
			if (!player.isOp()) {
				player.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission for that.");
				return false;
			}
			if (args.length == 0) {
				player.sendMessage(ChatColor.RED + "              SCROLLADMIN");
				player.sendMessage("Type 1: §e/scrolladmin create <dungeonID> <amount> 1");
				player.sendMessage("Type 2: §e/scrolladmin create <dungeonID> <amount> 2 <minuscooldown> (MINUTES)");
				player.sendMessage("");
				player.sendMessage("§7Type 1: removes from the cooldown instant, type 2: removes time from the cooldown.");

			} else if(args.length == 1) {
				getDungeonName(player.getInventory().getItemInMainHand());
				
			} else if(args.length == 4) {
				// The dungeon ID in args[1] is checked before the subcommand word, so an unknown
				// ID is rejected whatever args[0] says.
				String id = args[1];
				if(!plugin.containsDungeon(id)) {
					player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
					return false;
				}
				if(args[0].equalsIgnoreCase("create")) {
					// The four-argument form only accepts type 1. Type 2 needs the extra minutes
					// argument, which only the five-argument branch reads.
					if(!args[3].equalsIgnoreCase("1")) {
						player.sendMessage(Main.prefix + ChatColor.RED + "Unknown type.");
						return false;
					}
					int amount = 0;
					try {
						amount = Integer.parseInt(args[2]);
					} catch(Exception e) {
						player.sendMessage(Main.prefix + ChatColor.RED + "The amount is a number!");
						return false;
					}
					player.getInventory().addItem(getScroll("§dScroll", id,amount,"1",0));
				}
				
			} else if(args.length == 5) {
				String id = args[1];
				if(!plugin.containsDungeon(id)) {
					player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
					return false;
				}
				if(args[0].equalsIgnoreCase("create")) {
					if(!args[3].equalsIgnoreCase("2")) {
						player.sendMessage(Main.prefix + ChatColor.RED + "Unknown type.");
						return false;
					}
					int amount = 0;
					int minus = 0;
					try {
						amount = Integer.parseInt(args[2]);
					} catch(Exception e) {
						player.sendMessage(Main.prefix + ChatColor.RED + "The amount is a number!");
						return false;
					}
					try {
						// The minutes are stored as a plain positive number in the lore, and the
						// sign is applied when getDungeonMinus reads them back.
						minus = Integer.parseInt(args[4]);
					} catch(Exception e) {
						player.sendMessage(Main.prefix + ChatColor.RED + "The cooldown is a number!");
						return false;
					}
					player.getInventory().addItem(getScroll("§dScroll", id,amount,"2",minus));
				}
				
			}
		}
		return true;

	}
	
	/**
	 * The display name set here is the only thing isScroll later matches on, besides the PAPER
	 * material. The "Dungeon name:" lore line is where getDungeonName recovers the dungeon.
	 */
	public ItemStack getScroll(String name, String id, int amount, String type, int minuscooldown) {
		ItemStack is = new ItemStack(Material.PAPER, amount);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		List<String> lore = new ArrayList<String>();
		// Any type other than "1" or "2" leaves the lore empty, so the item would have no dungeon
		// line to read back.
		if(type.equalsIgnoreCase("1")) {
		lore.add("§7Scroll type: instant dungeon re-enter");
		lore.add("§7Dungeon name: §e" + plugin.getDungeonByID(id).getName());
		} else if(type.equalsIgnoreCase("2")) {
			lore.add("§7Scroll type: removes§e " + minuscooldown + " minutes §7from a dungeons' cooldown.");
			lore.add("§7Dungeon name: §e" + plugin.getDungeonByID(id).getName());
		}
		im.setLore(lore);
		is.setItemMeta(im);
		return is;
	}
	
	public String getDungeonName(ItemStack scroll) {
		for(String line : scroll.getItemMeta().getLore()) {
			if(!(line.contains("Dungeon name:"))) {
				continue;
			}
			// Offset 18 skips "§7Dungeon name: §e" (2 + 14 + 2 characters). That leaves only the
			// name that getScroll appended.
			return line.substring(18, line.length());
			
		}
		return null;
	}
	
	public int getDungeonMinus(ItemStack scroll) {
		for(String line : scroll.getItemMeta().getLore()) {
			if(!(line.contains("removes§e "))) {
				continue;
			}
			// The digits start at 25, after "§7Scroll type: removes§e ". The first "i" is the one
			// in "minutes", two characters after the digits end. For 30 that gives substring(25,
			// 27) = "30".
			String minusraw = line.substring(25, line.indexOf("i")-2);
			int minus = 0;
			try {
			// The "-" turns 30 into -30, so adding the result to the stored Date moves it earlier.
			// If parsing fails, the method returns 0 and the cooldown is unchanged.
			minus = Integer.parseInt("-" + minusraw);
			} catch(Exception e) {
				
			}
			return minus;
			
		}
		return 0;
	}
	
	/**
	 * Only type 1 lore contains "instant dungeon", so every other scroll is treated as type 2 by
	 * the handler.
	 */
	public boolean isOne(ItemStack is) {
		for(String line : is.getItemMeta().getLore()) {
			if(line.contains("instant dungeon")) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isScroll(ItemStack is) {
		if(!(is.hasItemMeta())) {
			return false;
		}
		if(!is.getItemMeta().hasDisplayName()) {
			return false;
		}
		if(is.getItemMeta().getDisplayName().equalsIgnoreCase("§dScroll")) {
			if(is.getType() == Material.PAPER) {
				return true;
			}
		}
		return false;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// The interact event fires once per hand; only the main hand's uses a scroll.
		if(event.getHand() != EquipmentSlot.HAND) {
			return;
		}
		if((event.getAction() == Action.RIGHT_CLICK_AIR) || (event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			if(player.getInventory().getItemInMainHand() == null) {
				return;
			}
			if(isScroll(player.getInventory().getItemInMainHand())) {
				String name = getDungeonName(player.getInventory().getItemInMainHand());
				// The dungeon is looked up by the display name read from the lore, not by the ID
				// the scroll was created with.
				Dungeon dungeon = plugin.getDungeonByName(name);
				if(isOne(player.getInventory().getItemInMainHand())) {
				if(!dungeon.onCooldown.containsKey(player.getName())) {
					player.sendMessage(Main.prefix + ChatColor.RED + "You are not on cooldown.");
					return;
				}
					player.sendMessage(Main.prefix + ChatColor.GREEN + "Cooldown successfully removed!");
					ItemStack scroll = player.getInventory().getItemInMainHand();
					// A one-item copy with the same meta makes removeItem take exactly one
					// matching scroll, not the whole held stack.
					ItemStack oneScroll = new ItemStack(scroll.getType(),1);
					oneScroll.setItemMeta(scroll.getItemMeta());
					player.getInventory().removeItem(oneScroll);
					player.updateInventory();
					dungeon.onCooldown.remove(player.getName());
				} else {
				if(!dungeon.onCooldown.containsKey(player.getName())) {
						player.sendMessage(Main.prefix + ChatColor.RED + "You are not on cooldown.");
						return;
					}
					Date date = dungeon.onCooldown.get(player.getName());

					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					// Adds the negative minutes from the lore to the stored cooldown Date. For
					// example, 12:40 with a 30-minute scroll becomes 12:10.
					cal.add(Calendar.MINUTE, getDungeonMinus(player.getInventory().getItemInMainHand()));
					dungeon.onCooldown.put(player.getName(), cal.getTime());
					
					ItemStack scroll = player.getInventory().getItemInMainHand();
					ItemStack oneScroll = new ItemStack(scroll.getType(),1);
					oneScroll.setItemMeta(scroll.getItemMeta());
					player.getInventory().removeItem(oneScroll);
					player.updateInventory();
					player.sendMessage(Main.prefix + ChatColor.GREEN + "Cooldown successfully reduced!");
				}
			}
		}
	}
}
