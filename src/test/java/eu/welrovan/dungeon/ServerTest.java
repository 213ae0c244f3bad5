package eu.welrovan.dungeon;

import eu.welrovan.dungeon.events.StoneInteract;
import eu.welrovan.dungeon.events.inventory.QueueAsk;

import host.Host;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test runs on a fresh stand-in server in its own folder, driven by the host's actions, with
 * the plugin's static state as a new server would have it.
 */
abstract class ServerTest {

	static final String OK = Main.prefix + "§a", NO = Main.prefix + "§c";

	@TempDir
	File folder;
	Host host;

	@BeforeEach
	void start() throws Exception {
		restart();
	}

	void restart(String... leftOut) throws Exception {
		Main.getAllDungeon.clear();
		Main.queueinv.clear();
		Queue.waiting.clear();
		QueueAsk.wait.clear();
		StoneInteract.isQuitting.clear();
		StoneInteract.count.clear();
		StoneInteract.sid.clear();
		host = new Host(folder, leftOut);
	}

	void act(String... lines) {
		for (String line : lines)
			host.act(line);
	}

	/** What NAME was told since the last call, a line each; the lines are taken from the log. */
	String told(String name) {
		StringBuilder said = new StringBuilder();
		for (Iterator<String> it = host.server.log.iterator(); it.hasNext();) {
			String line = it.next();
			if (line.startsWith("[" + name + "] ")) {
				said.append(line.substring(name.length() + 3)).append('\n');
				it.remove();
			}
		}
		return said.toString();
	}

	Player player(String name) {
		return host.server.getPlayer(name);
	}

	Location at(double x, double y, double z) {
		return new Location(host.server.getWorld("world"), x, y, z);
	}

	/**
	 * Op Ann sets up dungeon ID of TYPE, named "§cID", its stones on the ground at X: teleport
	 * stone X 64 0, queue stone X 64 1, exit stone X 64 2, and its spawn at X 65 100. The type is
	 * party while she clicks the stones, since a click on a solo dungeon's new teleport stone
	 * takes her in.
	 */
	void dungeon(String id, String type, int x) {
		act("join Ann", "op Ann", "Ann /dungeonadmin create " + id, "Ann /dungeonadmin type " + id + " party",
				"Ann /dungeonadmin name " + id + " &c" + id,
				"Ann /dungeonadmin teleportstone " + id, "Ann click " + x + " 64 0",
				"Ann /dungeonadmin queuestone " + id, "Ann click " + x + " 64 1", "Ann close",
				"Ann /dungeonadmin exitstone " + id, "Ann click " + x + " 64 2",
				"Ann tp " + x + " 65 100", "Ann /dungeonadmin dungeonspawn " + id, "Ann tp 0 65 0",
				"Ann /dungeonadmin type " + id + " " + type);
		told("Ann");
	}

	/** Each NAME joins the server, right-clicks the queue stone at X 64 1 and answers "Yes!". */
	void enter(int x, String... names) {
		for (String name : names)
			act("join " + name, name + " click " + x + " 64 1", name + " slot 11");
	}

	static String[] names(int count) {
		String[] names = new String[count];
		for (int i = 0; i < count; i++)
			names[i] = "P" + i;
		return names;
	}

	boolean inGame(String name) {
		return Main.plugin.isInGame(player(name));
	}

	String title(String name) {
		return player(name).getOpenInventory().getTopInventory().getName();
	}
}
