/*
 * Builds and opens a 27-slot confirmation prompt for one dungeon, with a Yes item in slot 11, a No
 * item in slot 15 and a sign in slot 26 listing the dungeon's settings. The dungeon is then stored
 * under the player's name in wait, which StoneInteract.onClick reads when a button is clicked; a
 * later prompt for the same player replaces that entry.
 */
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

public class QueueAsk {
    
    /**
     * A new inventory is made per prompt, and its title is what onClick matches to recognise the
     * prompt.
     */
    Inventory inventory = Bukkit.createInventory(null, 27, "§4Do you want to join?");
    public static HashMap<String, Dungeon> wait = new HashMap<String, Dungeon>();
    public QueueAsk(Player player, Dungeon dungeon){
        List<String> lore = new ArrayList<String>();
        lore.add(" ");
        lore.add("§cDo you want to join to dungeon " + dungeon.getName() + "?");
        lore.add("§cIf you click yes, you will be added to the queue.");
        inventory.setItem(11, Main.getItem(Material.WOOL, "§aYes!", lore, 1, 5));
        
        List<String> noLore = new ArrayList<String>();
        noLore.add(" ");
        noLore.add("§cI don't want to join.");
        inventory.setItem(15, Main.getItem(Material.WOOL, "§4No!", noLore, 1, 14));
        
        List<String> infoLore = new ArrayList<String>();
        infoLore.add("");
        infoLore.add("§7Name: §c" + dungeon.getName());
        infoLore.add("§7ID: §c" + dungeon.getID());
        infoLore.add("§7Minimum level: §c" + dungeon.getMinimumLevel());
        infoLore.add("§7Skilltype: §c" + (dungeon.getSkillType() == null ? "-" : dungeon.getSkillType().toUpperCase()));
        infoLore.add("§7Type: §c" + dungeon.getType().toUpperCase());
        if(dungeon.hasRequired()){
        	infoLore.add("§7Required Item: §c" + dungeon.getRequired());
        }
        // Any exception from reading the time is swallowed, leaving the enter-time line out
        // instead of stopping the prompt from opening.
        try{
        	if(dungeon.getTime() != null && !dungeon.getTime().equals("-")){
        		infoLore.add("§7Enter time: §c" + dungeon.getTime().toUpperCase());
        	}
        }catch(Exception err){
        	
        }
        infoLore.add("§7Dungeon cooldown: §c" + dungeon.getDelay() + " (minute(s))");
        inventory.setItem(26, Main.getItem(Material.SIGN, "§cInformations about the dungeon", infoLore, 1, 0));
        
        player.openInventory(inventory);
        wait.put(player.getName(), dungeon);
    }
}
