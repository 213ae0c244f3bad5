// Stand-in for the host's part (shared/HOST.md): starts the stand-in server in a folder with mcMMO and
// Essentials, unless left out, loads and enables the plugin from plugin.yml, and runs actions, one a line.
package host;

import com.earth2me.essentials.api.Economy;
import com.gmail.nossr50.api.ExperienceAPI;
import com.gmail.nossr50.api.PartyAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Host {

	public final Server server;
	final World world;

	public Host(File folder, String... leftOut) throws ReflectiveOperationException {
		PartyAPI.parties.clear();
		ExperienceAPI.levels.clear();
		Economy.balances.clear();
		server = new Server(folder);
		world = server.getWorld("world");
		for (String name : new String[] { "mcMMO", "Essentials" })
			if (!Arrays.asList(leftOut).contains(name))
				server.getPluginManager().plugins.put(name, () -> name);
		server.getPluginManager().loadPlugin();
	}

	/** Args name the plugins to leave out; the actions come from standard input. */
	public static void main(String[] args) throws Exception {
		Server.echo = true;
		Host host = new Host(new File("."), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
			try {
				host.act(line);
			} catch (RuntimeException e) {
				System.out.println("? " + line + " (" + e + ")");
			}
	}

	public void act(String line) {
		String[] w = line.trim().split(" ");
		switch (w[0]) {
		case "join":
			// Unlike a Bukkit server, a join here fires no PlayerJoinEvent, so listeners hear
			// nothing of it.
			server.join(w[1]);
			if (!Economy.balances.containsKey(w[1]))
				Economy.balances.put(w[1], 0.0);
			return;
		case "op":
			server.getPlayer(w[1]).setOp(true);
			return;
		case "time":
			world.setTime(Long.parseLong(w[1]));
			return;
		case "wait":
			for (int i = Integer.parseInt(w[1]); i > 0; i--)
				server.getScheduler().tick();
			return;
		}
		Player p = server.getPlayer(w[0]);
		String rest = line.trim().substring(w[0].length()).trim();
		if (rest.startsWith("/")) {
			p.chat(rest);
			return;
		}
		switch (w[1]) {
		case "click":
		case "use":
			// As on the server, a right-click fires the event once for each hand, the main hand first.
			Block block = w[1].equals("use") ? null : world.getBlockAt(num(w[2]), num(w[3]), num(w[4]));
			for (EquipmentSlot hand : EquipmentSlot.values())
				call(new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block, hand));
			break;
		case "slot":
			call(new InventoryClickEvent(p, p.getOpenInventory().getTopInventory(), num(w[2])));
			break;
		case "close":
			p.closeInventory();
			break;
		case "hit":
			call(new EntityDamageByEntityEvent(new Entity() {}, p));
			break;
		case "die":
			// On a real server the player stays dead until the client asks to respawn; here
			// respawn follows at once, unless a death handler has set dead back to false.
			p.dead = true;
			call(new PlayerDeathEvent(p));
			if (p.dead)
				p.spigot().respawn();
			break;
		case "quit":
			call(new PlayerQuitEvent(p));
			p.online = false;
			break;
		case "tp":
			// Unlike Bukkit's, this teleport fires no PlayerTeleportEvent and cannot be refused.
			p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), w.length > 5 ? Float.parseFloat(w[5]) : 0, w.length > 6 ? Float.parseFloat(w[6]) : 0));
			break;
		case "give":
			ItemStack item = new ItemStack(Material.STONE);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(rest.substring(4).trim().replace('&', '§'));
			item.setItemMeta(meta);
			p.getInventory().addItem(item);
			break;
		case "xp":
			p.setLevel(num(w[2]));
			break;
		case "skill":
			ExperienceAPI.setLevel(p, w[2], num(w[3]));
			break;
		case "money":
			Economy.balances.put(p.getName(), Double.parseDouble(w[2]));
			break;
		case "look":
			p.sendMessage("look: at " + p.getLocation() + ", balance " + Economy.balances.get(p.getName()) + ", party " + PartyAPI.parties.get(p.getName()) + ", hand " + describe(p.getInventory().getItemInMainHand()));
			Inventory open = p.getOpenInventory().getTopInventory();
			p.sendMessage("look: open " + open.getName());
			for (int slot = 0; slot < open.getContents().length; slot++)
				if (open.getItem(slot) != null)
					p.sendMessage("look: slot " + slot + " " + describe(open.getItem(slot)));
			break;
		default:
			throw new IllegalArgumentException("unknown action");
		}
	}

	void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	static int num(String word) {
		return Integer.parseInt(word);
	}

	static String describe(ItemStack item) {
		if (item == null)
			return "-";
		ItemMeta meta = item.getItemMeta();
		return item.getAmount() + " " + item.getType() + " " + meta.getDisplayName() + (meta.getLore() == null ? "" : " " + meta.getLore());
	}
}
