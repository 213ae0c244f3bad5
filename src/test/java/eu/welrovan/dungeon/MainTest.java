/*
 * Checks start-up: a created dungeon is saved to plugins/Dungeon/dungeonConfig.yml, a restart
 * registers exactly three commands and loads the stored dungeons, and without mcMMO or Essentials
 * none of the plugin's commands exist.
 */
package eu.welrovan.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class MainTest extends ServerTest {

	@Test
	void startRegistersCommandsAndLoadsStoredDungeons() throws Exception {
		act("join Ann", "op Ann", "Ann /dungeonadmin create crypt");
		assertTrue(new File(folder, "plugins/Dungeon/dungeonConfig.yml").isFile());
		restart();
		assertEquals(new HashSet<String>(Arrays.asList("dungeonadmin", "scrolladmin", "dungeonlist")), host.server.commands.keySet());
		assertTrue(host.server.log.contains("[broadcast] loaded: crypt"));
		act("join Bob", "Bob /dungeonlist");
		assertTrue(told("Bob").contains("Current dungeons:"));
		// Lookup by ID ignores case.
		assertEquals("crypt", Main.plugin.getDungeonByID("CRYPT").getID());
	}

	@Test
	void withoutMcmmoThePluginDisablesItself() throws Exception {
		// restart leaves the named plugin off the server.
		restart("mcMMO");
		act("join Ann", "op Ann", "Ann /dungeonadmin");
		assertEquals("Unknown command. Type \"/help\" for help.\n", told("Ann"));
		restart("Essentials");
		act("join Ann", "Ann /dungeonlist");
		assertEquals("Unknown command. Type \"/help\" for help.\n", told("Ann"));
	}
}
