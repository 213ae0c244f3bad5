package eu.welrovan.dungeon.events.inventory;

import eu.welrovan.dungeon.Dungeon;
import eu.welrovan.dungeon.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Opens a 27-slot join prompt. Its title and the "Yes!" and "No!" names are matched by text in
 * StoneInteract.onClick, so they must stay in step.
 */
public class QueueAsk {
    
    Inventory inventory = Bukkit.createInventory(null, 27, "§4Do you want to join?");
    /**
     * Player name to the dungeon last offered to them. A new prompt overwrites the entry.
     */
    public static HashMap<String, Dungeon> wait = new HashMap<String, Dungeon>();
    public QueueAsk(Player player, Dungeon dungeon){
        List<String> lore = new ArrayList<String>();
        lore.add(" ");
        lore.add("§cDo you want to join to dungeon " + dungeon.getName() + "?");
        lore.add("§cIf you click yes, you will be added to the queue.");
        inventory.setItem(11, Main.getItem(Material.WOOL, "§aYes!", lore, 1, 5));
        
        List<String> loree = new ArrayList<String>();
        loree.add(" ");
        loree.add("§cI don't want to join.");
        inventory.setItem(15, Main.getItem(Material.WOOL, "§4No!", loree, 1, 14));
        
        List<String> loreee = new ArrayList<String>();
        loreee.add("");
        loreee.add("§7Name: §c" + dungeon.getName());
        loreee.add("§7ID: §c" + dungeon.getID());
        loreee.add("§7Minimum level: §c" + dungeon.getMinimumLevel());
        // A null skill type is shown as "-".
        loreee.add("§7Skilltype: §c" + (dungeon.getSkillType() == null ? "-" : dungeon.getSkillType().toUpperCase()));
        loreee.add("§7Type: §c" + dungeon.getType().toUpperCase());
        if(dungeon.hasRequired()){
        	loreee.add("§7Required Item: §c" + dungeon.getRequired());
        }
        // Any exception while reading the enter time only leaves that line out.
        try{
        	if(dungeon.getTime() != null && !dungeon.getTime().equals("-")){
        		loreee.add("§7Enter time: §c" + dungeon.getTime().toUpperCase());
        	}
        }catch(Exception err){
        	
        }
        loreee.add("§7Dungeon cooldown: §c" + dungeon.getDelay() + " (minute(s))");
        inventory.setItem(26, Main.getItem(Material.SIGN, "§cInformations about the dungeon", loreee, 1, 0));
        
        player.openInventory(inventory);
        wait.put(player.getName(), dungeon);
    }
}
