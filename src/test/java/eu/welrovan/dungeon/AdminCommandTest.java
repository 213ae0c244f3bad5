/*
 * Sends /dungeonadmin and /dungeonlist lines as op Ann, or as Bob to show what a non-op gets, and
 * checks each reply as read back through told. Tests that build on a new dungeon first discard its
 * creation text, so the later assertions see only the replies they expect. One test restarts the
 * server to check that the settings are read back from storage.
 */
package eu.welrovan.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class AdminCommandTest extends ServerTest {

	/**
	 * Each call joins and ops Ann again, then sends every line as /dungeonadmin LINE, so an empty
	 * line sends the bare command.
	 */
	void op(String... lines) {
		act("join Ann", "op Ann");
		for (String line : lines)
			act("Ann /dungeonadmin " + line);
	}

	@Test
	void helpIsForOpsOnly() {
		op("", "statecustom");
		act("join Bob", "Bob /dungeonadmin");
		String said = told("Ann");
		assertTrue(said.startsWith("                       §c[§a-§c]  §4DungeonManager  §c[§a-§c]\n"));
		assertTrue(said.contains("§aCustomizable features:\n"));
		assertEquals(NO + "You don't have permission to use this command.\n", told("Bob"));
	}

	@Test
	void createShowsTheChecklistAndRefusesAnExistingId() {
		op("create crypt");
		String said = told("Ann");
		assertTrue(said.startsWith(OK + "Dungeon created!\n"));
		assertTrue(said.contains("§bTeleport Stone: §c[§4✘§c] §r"));
		assertTrue(said.contains("§bDungeon Spawn: §c[§4✘§c] §r"));
		assertTrue(said.contains("§bQueue Stone: §c[§4✘§c] §r"));
		// The type and the teleport stone, set by clicking 5 64 0, show a green tick in the state
		// list while the exit stone stays crossed; creating crypt again is refused last.
		op("type crypt solo", "teleportstone crypt");
		act("Ann click 5 64 0");
		op("state crypt", "create crypt");
		said = told("Ann");
		assertTrue(said.contains("§bDungeon Type: §c[§a✔§c] §r"));
		assertTrue(said.contains("§bTeleport Stone: §c[§a✔§c] §r"));
		assertTrue(said.contains("§bExit Stone: §c[§4✘§c] §r"));
		assertTrue(said.endsWith(NO + "This dungeon is already exists.\n"));
	}

	@Test
	void listAndDungeonlistShowTheDungeons() {
		op("create crypt", "name crypt &cCrypt");
		told("Ann");
		op("list");
		act("join Bob", "Bob /dungeonlist");
		// Ann, an op, sees each ID and name, while Bob sees names only; the &c in the name is kept
		// as §c.
		assertEquals("§7[§eDungeon§7] §r§9Current dungeons:\n- §eID: §rcrypt §eName: §r§cCrypt\n", told("Ann"));
		assertEquals("§7[§eDungeon§7] §r§9Current dungeons:\n- §eName: §r§cCrypt\n", told("Bob"));
	}

	@Test
	void deleteTakesTheDungeonOut() {
		// The second delete of tower is refused, and tower, created again, follows crypt in
		// getAllDungeon.
		op("create crypt", "create tower", "delete tower", "delete tower", "create tower");
		assertTrue(told("Ann").contains(OK + "Dungeon deleted!\n" + NO + "This dungeon is not exists.\n"));
		assertEquals(Arrays.asList("crypt", "tower"), Main.plugin.getAllDungeon());
		assertEquals(2, Main.getAllDungeon.size());
	}

	@Test
	void settingsAreKeptAcrossARestart() throws Exception {
		// Every setting survives the restart; Heroic keeps its case, while NIGHT comes back as
		// night and & as §.
		op("create crypt", "name crypt &cCrypt", "type crypt Heroic", "cost crypt 15", "minlvl crypt 3", "delay crypt 30",
				"skilltype crypt mining", "itemname crypt &6Key", "entertime crypt NIGHT");
		restart();
		Dungeon dungeon = Main.plugin.getDungeonByID("crypt");
		assertEquals(Arrays.asList("§cCrypt", "Heroic", 15, 3, 30, "mining", "§6Key", "night"), Arrays.asList(dungeon.getName(),
				dungeon.getType(), dungeon.getCost(), dungeon.getMinimumLevel(), dungeon.getDelay(), dungeon.getSkillType(),
				dungeon.getRequired(), dungeon.getTime()));
		assertTrue(dungeon.isHeroic());
		// An enter time of none reads back as -.
		op("removeitem crypt", "entertime crypt none");
		assertFalse(dungeon.hasRequired());
		assertEquals("-", dungeon.getTime());
	}

	@Test
	void badSettingsAreRefused() {
		op("create crypt");
		told("Ann");
		// Refused in turn: raid is no type, ten and 1.5 are not whole numbers, 3000000000 is above
		// the int limit of 2147483647, dusk is no time, crypt has no item, and tower does not
		// exist.
		op("type crypt raid", "cost crypt ten", "minlvl crypt 1.5", "delay crypt 3000000000", "entertime crypt dusk",
				"removeitem crypt", "name tower &cTower");
		String said = told("Ann");
		act("join Bob", "Bob /dungeonadmin type crypt raid");
		assertEquals(NO + "Unknown dungeon type!\n" + NO + "The cost is a number!\n" + NO + "The minimum level is a number!\n"
				+ NO + "The delay is a number!\n" + NO + "Invalid time.\n" + NO + "There is no required item for this dungeon!\n"
				+ NO + "This dungeon is not exists.\n", said);
		// Bob's attempt comes after said was read; it leaves crypt without a type.
		assertNull(new Dungeon("crypt").getType());
	}

	@Test
	void stonesAreSetByTheNextClickAndTheSpawnWhereTheOpStands() {
		// Asking for the exit stone while the queue-stone click is still pending is refused, so
		// the click at 3 64 4 sets only the queue stone.
		op("create crypt", "type crypt party", "queuestone crypt", "exitstone crypt");
		assertTrue(told("Ann").endsWith(NO + "You are already in edit mode.\n"));
		act("Ann click 3 64 4", "Ann tp 7 65 8 90 10");
		// The spawn is Ann's location after the tp, with yaw 90 and pitch 10.
		op("dungeonspawn crypt");
		Dungeon dungeon = new Dungeon("crypt");
		assertEquals(at(3, 64, 4), dungeon.getQueueStone());
		assertNull(dungeon.getExitStone());
		assertEquals(new Location(host.server.getWorld("world"), 7, 65, 8, 90, 10), dungeon.getDungeonSpawn());
		assertFalse(Main.plugin.isEditing(player("Ann")));
	}

	@Test
	void endCommandsAreAddedListedAndRemoved() {
		op("create crypt");
		told("Ann");
		// The duplicate add and the second remove are refused, which leaves only say well done.
		op("addcommand crypt say well done", "addcommand crypt say well done", "addcommand crypt heal",
				"removecommand crypt heal", "removecommand crypt heal", "listcommands crypt");
		assertEquals(OK + "The command has been successfully added!\n" + NO + "This command is already exists.\n"
				+ OK + "The command has been successfully added!\n" + OK + "The command has been successfully removed!\n"
				+ NO + "Unknown command.\n" + OK + "Commands: \n- say well done\n", told("Ann"));
	}

	@Test
	void alternativesAreAddedListedAndRemoved() {
		op("create crypt");
		told("Ann");
		op("addalternative crypt tower", "addalternative crypt tower", "addalternative crypt vault", "removealternative crypt vault",
				"removealternative crypt vault", "listalters crypt");
		// The added and removed replies use the bare prefix, not the green OK one.
		assertEquals(Main.prefix + "The alternative has been added.\n" + NO + "This dungeon is already an alternative!\n"
				+ Main.prefix + "The alternative has been added.\n" + Main.prefix + "The alternative has been removed.\n"
				+ NO + "This dungeon is not an alternative!\n" + OK + "Alternatives: \n- tower\n", told("Ann"));
	}
}
