/*
 * Handles the /dungeonadmin and /dungeonlist chat commands for players, choosing a branch first by
 * the typed label, then by the argument count and the first argument's keyword. Admin subcommands
 * ask the plugin (Main) whether a dungeon id exists. They then either have Main create or delete
 * the dungeon, put the player's name into one of Main's editing maps for a later block click, or
 * build a Dungeon for the id and call one of its setters or list methods. The static list
 * Main.getAllDungeon is read by both list views and appended to on create. Results go back to the
 * player as prefixed coloured messages.
 */
package eu.welrovan.dungeon.commands;

import eu.welrovan.dungeon.Dungeon;
import eu.welrovan.dungeon.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCommand implements CommandExecutor {

	/**
	 * Plugin instance from the constructor, used for existence checks, create and delete, and the
	 * editing maps; the static prefix and dungeon list are read from Main directly.
	 */
	Main plugin;
	
	public AdminCommand(Main pl) {
		plugin = pl;
	}
	
	/**
	 * Returning false makes Bukkit also send the command's usage text after any message already
	 * sent; success paths and unmatched keywords return true.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders get false and no message, since the branches below
		// need a Player for messages, its location or its name.
		if(!(sender instanceof Player)) return false;
		Player player = (Player) sender;
		// label is the alias actually typed, so only these two names (in any case) reach a branch;
		// any other alias falls through to the final true with no output.
		if(label.equalsIgnoreCase("dungeonadmin")) {
			// Only operators pass; no permission node is consulted.
			if(!player.isOp()) {
				player.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to use this command.");
				return false;
			}
			// With no arguments only the help text is shown.
			if(args.length == 0) {
				player.sendMessage("                       §c[§a-§c]  §4DungeonManager  §c[§a-§c]");
				player.sendMessage("§bCreate Dungeon: §e/dungeonadmin create <ID> §f- §7Create your very custom dungeon.");
				player.sendMessage("§cType §e/dungeonadmin state <ID> §cto access to the main commands.");
				player.sendMessage("§cType §e/dungeonadmin statecustom §cto access to the customizable features.");
				player.sendMessage("");
				player.sendMessage("§7(Skilltype is from mcMMO or use xp for player's XP bar level)");
			} else if (args.length == 1) {
				if(args[0].equalsIgnoreCase("list")) {
					player.sendMessage(Main.prefix + ChatColor.BLUE + "Current dungeons:");
					// Prints the ID and name of each dungeon in list order; an empty list shows
					// just the header.
					for(Dungeon dungeon: Main.getAllDungeon) {
						player.sendMessage("- §eID: §r" + dungeon.getID() + " §eName: §r" + dungeon.getName());
					}
				} else if(args[0].equalsIgnoreCase("statecustom")) {
					// statecustom only prints static help; no dungeon is looked up.
					player.sendMessage("§aCustomizable features:");
					player.sendMessage("§bMinimum level: §e/dungeonadmin minlvl <ID> <minimumlevel> §r- §7Set the minimum level based on their XP or McMMO level.");
					player.sendMessage("§bRequired item: §e/dungeonadmin itemname <ID> <itemname> §r- §7Set the required item's name.");
					player.sendMessage("   §e/dungeonadmin removeitem <ID>");
					player.sendMessage("§bDungeon Cost: §e/dungeonadmin cost <ID> <cost> §r- §7Set the cost of the dungeon.");
					player.sendMessage("§bSkillType: §e/dungeonadmin skilltype <ID> <skilltype> §f- §7Set the skilltype for the dungeon.");
					player.sendMessage("§bEndCommand: §e/dungeonadmin addcommand <ID> <command> §f- §7These commands will activate when a player finishes a dungeon.");
					player.sendMessage("   §e/dungeonadmin removecommand <ID> <command> §f- §7Remove the command.");
					player.sendMessage("   §e/dungeonadmin listcommands <ID>");
					player.sendMessage("§bAlternative: §e/dungeonadmin addalternative <ID> <alterID> §f- §7Add an alternative dungeon to the desired dungeon.");
					player.sendMessage("   §e/dungeonadmin removealternative <ID> <alterID>");
					player.sendMessage("   §e/dungeonadmin listalters <ID>");
					player.sendMessage("§bDelay: §e/dungeonadmin delay <ID> <minutes> §f- §7Set the delay of a dungeon.");
					player.sendMessage("- §e/dungeonadmin list");
					player.sendMessage("§bEnterTime: §e/dungeonadmin entertime <ID> <day/night/none> §f- §7Set the enter time of the dungeon.");
					player.sendMessage("- §e/dungeonadmin list");
				}
			} else if (args.length == 2) {
				// For every two-argument subcommand the second word is the dungeon id.
				String id = args[1];
				if(args[0].equalsIgnoreCase("create")) {
					if(plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is already exists.");
						return false;
					}
					// Creation has two parts: Main stores the dungeon, and a Dungeon object is
					// appended to the static list, so both list commands show the new id at once.
					plugin.createDungeon(id);
					Dungeon dungeon = new Dungeon(id);
					Main.getAllDungeon.add(dungeon);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "Dungeon created!");
					// Runs the command again as the player, which re-enters this method with args
					// ["state", id] and shows the setup checklist for the new dungeon.
					player.performCommand("dungeonadmin state " + id);
				} else if(args[0].equalsIgnoreCase("delete")) {
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					plugin.deleteDungeon(id);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "Dungeon deleted!");
				} else if(args[0].equalsIgnoreCase("dungeonspawn")) {
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					Dungeon dungeon = new Dungeon(id);
					// The admin's current location, including world and facing, becomes the spawn.
					dungeon.setDungeonSpawn(player.getLocation());
					player.sendMessage(Main.prefix + ChatColor.GREEN + "Dungeon spawn has been edited!");
				} else if(args[0].equalsIgnoreCase("removeitem")) {
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					Dungeon dungeon = new Dungeon(id);
					if(!dungeon.hasRequired()) {
						player.sendMessage(Main.prefix + ChatColor.RED + "There is no required item for this dungeon!");
						return false;
					}
					// Clearing stores an empty name; the hasRequired check above turns a missing
					// item into an error message instead.
					dungeon.setRequiredName("");
					player.sendMessage(Main.prefix + ChatColor.GREEN + "Dungeon's required item has been removed!");
				} else if(args[0].equalsIgnoreCase("queuestone")) {
					// The three stone subcommands follow one pattern. They refuse if isEditing
					// reports the player already editing, then map the player's name to the
					// dungeon id in the map for that stone type. The message tells the player to
					// right-click a block next. Because the maps are keyed by name, each holds one
					// pending id per player name.
					if(plugin.isEditing(player)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "You are already in edit mode.");
						return false;
					}
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					plugin.isInEditingQueue.put(player.getName(), id);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "You are now in queue editing, right click a block!");
				} else if(args[0].equalsIgnoreCase("exitstone")) {
					if(plugin.isEditing(player)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "You are already in edit mode.");
						return false;
					}
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					plugin.isInEditingQuit.put(player.getName(), id);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "You are now in exit stone editing, right click a block!");
				} else if(args[0].equalsIgnoreCase("teleportstone")) {
					if(plugin.isEditing(player)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "You are already in edit mode.");
						return false;
					}
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					plugin.isInEditingStone.put(player.getName(), id);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "You are now in teleportstone editing, right click a block!");
				} else if(args[0].equalsIgnoreCase("listcommands")) {
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					Dungeon dungeon = new Dungeon(id);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "Commands: ");
					for(String command: dungeon.getAllCommand()) {
						player.sendMessage("- " + command);
					}
				} else if(args[0].equalsIgnoreCase("listalters")) {
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					Dungeon dungeon = new Dungeon(id);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "Alternatives: ");
					for(String alternative: dungeon.getAlternatives()) {
						player.sendMessage("- " + alternative);
					}
				} else if(args[0].equalsIgnoreCase("STATE")) {
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					player.sendMessage(Main.prefix + "§aThese are the settings what you must have to set up a dungeon:");
					// Each required setting is shown as set or unset only by whether its getter
					// returns null.
					String notSetted = "§c[§4✘§c] §r";
					String setted = "§c[§a✔§c] §r";
					Dungeon dung = new Dungeon(id);
					player.sendMessage("§bDungeon Type: " + (dung.getType()==null ? notSetted: setted) + "- §7This is the dungeon's type. (solo/party/heroic)");
					player.sendMessage("§bDungeon Name: " + (dung.getName()==null ? notSetted: setted) + "- §7This is the dungeon's name.");
					player.sendMessage("§bTeleport Stone: " + (dung.getDungeonStone()==null ? notSetted: setted) + "- §7This is where you teleport after you quit the dungeon.");
					player.sendMessage("§bDungeon Spawn: " + (dung.getDungeonSpawn()==null ? notSetted: setted) + "- §7This is where you teleport after joining to the dungeon.");
					player.sendMessage("§bExit Stone: " + (dung.getExitStone()==null ? notSetted: setted) + "- §7Click this to leave the dungeon.");
					player.sendMessage("§bQueue Stone: " + (dung.getQueueStone()==null ? notSetted: setted) + "- §7Click this to enter the queue/dungeon.");
					player.sendMessage(Main.prefix + "§cType §e/dungeonadmin statecustom §cto access to the customizable features.");
				}
			} else if (args.length == 3) {
				// Every three-argument subcommand shares this existence check, so an unknown id is
				// rejected before the keyword is looked at.
				String id = args[1];
				if(!plugin.containsDungeon(id)) {
					player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
					return false;
				}
				Dungeon dungeon = new Dungeon(id);
				// The name is one word, since args[2] is taken alone; a multi-word name gives more
				// than three arguments and matches nothing below.
				if(args[0].equalsIgnoreCase("name")) {
					dungeon.setName(args[2]);
					player.sendMessage(Main.prefix + "The dungeons' name has been changed.");
				} else if(args[0].equalsIgnoreCase("itemname")) {
					// Ampersand codes become section-sign colour codes, e.g. "&6Key" is stored as
					// "§6Key".
					dungeon.setRequiredName(args[2].replace('&', '§'));
					player.sendMessage(Main.prefix + "The dungeons' required item has been changed.");
				} else if(args[0].equalsIgnoreCase("cost")) {
					// parseInt throws on non-numbers and on values outside int range such as
					// "3000000000", and both cases are caught below; zero and negatives are stored
					// as given.
					int cost = 0;
					try {
						cost = Integer.parseInt(args[2]);
					} catch (Exception e) {
						player.sendMessage(Main.prefix + ChatColor.RED + "The cost is a number!");
						return false;
					}
					dungeon.setCost(cost);
					player.sendMessage(Main.prefix + "The dungeons' cost has been changed.");
				} else if(args[0].equalsIgnoreCase("type")) {
					// Only solo, party or heroic are accepted, in any case, but args[2] is stored
					// with the case the admin typed.
					if(!(args[2].equalsIgnoreCase("solo") || args[2].equalsIgnoreCase("party") || args[2].equalsIgnoreCase("heroic") )) {
						player.sendMessage(Main.prefix + ChatColor.RED + "Unknown dungeon type!");
						return false;
					}
					dungeon.setType(args[2]);
					player.sendMessage(Main.prefix + "The dungeons' type has been changed.");
				} else if(args[0].equalsIgnoreCase("minlvl")) {
					// Parsed the same way as cost: bad or out-of-range text is rejected and any
					// int, including negatives, is stored.
					int level = 0;
					try {
						level = Integer.parseInt(args[2]);
					} catch (Exception e) {
						player.sendMessage(Main.prefix + ChatColor.RED + "The minimum level is a number!");
						return false;
					}
					dungeon.setMinimumLevel(level);
					player.sendMessage(Main.prefix + "The dungeons' minimum level has been changed.");
				} else if(args[0].equalsIgnoreCase("delay")) {
					// The help text gives this value in minutes; it is parsed like cost and stored
					// unchanged.
					int delay = 0;
					try {
						delay = Integer.parseInt(args[2]);
					} catch (Exception e) {
						player.sendMessage(Main.prefix + ChatColor.RED + "The delay is a number!");
						return false;
					}
					dungeon.setDelay(delay);
					player.sendMessage(Main.prefix + "The dungeons' delay has been changed.");
				} else if(args[0].equalsIgnoreCase("skilltype")) {
					dungeon.setSkillType(args[2]);
					player.sendMessage(Main.prefix + "The dungeons' skilltype has been changed.");
				} else if(args[0].equalsIgnoreCase("addalternative")) { 
					String alter = args[2];
					// A duplicate alternative is refused; the alternative id is not checked
					// against existing dungeons.
					if(dungeon.containsAlternative(alter)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is already an alternative!");
						return false;
					}
					dungeon.addAlternative(alter);
					player.sendMessage(Main.prefix + "The alternative has been added.");
				} else if(args[0].equalsIgnoreCase("removealternative")) { 
					String alter = args[2];
					if(!dungeon.containsAlternative(alter)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not an alternative!");
						return false;
					}
					dungeon.removeAlternative(alter);
					player.sendMessage(Main.prefix + "The alternative has been removed.");
				} else if (args[0].equalsIgnoreCase("entertime")) {
					String time = args[2];
					// Valid values pass through the empty branch, and anything else is rejected.
					if(time.equalsIgnoreCase("day")||time.equalsIgnoreCase("night")||time.equalsIgnoreCase("none")) {
						
					} else {
						player.sendMessage(Main.prefix + ChatColor.RED + "Invalid time.");
						return false;
					}
					
					// "none" is stored as "-", and day or night in lower case, so "Night" becomes
					// "night".
					if(time.equalsIgnoreCase("none")) {
						dungeon.setTime("-");
					} else {
						dungeon.setTime(time.toLowerCase());
					};
					player.sendMessage(Main.prefix + "§aEnterTime has been changed.");
				}
			}
			// This block runs after the exact-length ones. A three-argument addcommand first
			// passes the three-argument existence check above, matching none of its keywords, and
			// then lands here; four or more arguments come here directly.
			if(args.length >= 3) {
				String id = args[1];
				// The Dungeon is built before the keyword is known, for any subcommand with three
				// or more arguments.
				Dungeon dungeon = new Dungeon(id);
				if(args[0].equalsIgnoreCase("addcommand")) {
					if(!plugin.containsDungeon(id)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This dungeon is not exists.");
						return false;
					}
					String command = "";
					// Words from the third on are joined, each with one leading space, and
					// substring(1) drops the first space. For example, args
					// ["addcommand","arena","say","hi","all"] gives " say hi all", then "say hi
					// all". args.length >= 3 ensures at least one word, so there is a space to
					// drop.
					for(int i = 2; i<args.length; i++) {
						command += " " +args[i];
					}
					command = command.substring(1);
					// Duplicates are detected by the exact joined string.
					if(dungeon.containsCommand(command)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "This command is already exists.");
						return false;
					}
					dungeon.addCommand(command);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "The command has been successfully added!");
					return true;
				} else if(args[0].equalsIgnoreCase("removecommand")) {
					String command = "";
					// The same rejoin is needed here so the text matches what addcommand stored;
					// otherwise containsCommand below would not find it.
					for(int i = 2; i<args.length; i++) {
						command += " " +args[i];
					}
					command = command.substring(1);
					if(!dungeon.containsCommand(command)) {
						player.sendMessage(Main.prefix + ChatColor.RED + "Unknown command.");
						return false;
					}
					dungeon.removeCommand(command);
					player.sendMessage(Main.prefix + ChatColor.GREEN + "The command has been successfully removed!");
					return true;
				}
			}
		} else if(label.equalsIgnoreCase("dungeonlist")) {
			// Any player, operator or not, can use /dungeonlist; it shows names only, while ids
			// appear only in the admin list.
			player.sendMessage(Main.prefix + ChatColor.BLUE + "Current dungeons:");
			for(Dungeon dungeon: Main.getAllDungeon) {
				player.sendMessage("- §eName: §r" + dungeon.getName());
			}
			return true;
		}
		// Admin paths that end without an early return reach this true.
		return true;
	}

}
