/*
 * Checks leaving a dungeon: the exit countdown and what interrupts it, the re-entry cooldown, the
 * commands allowed inside, death, and players who quit the server. Time passes only through wait,
 * at one scheduler tick a count.
 */
package eu.welrovan.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.nossr50.api.PartyAPI;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ExitTest extends ServerTest {

	@Test
	void exitCountsDownThenLeavesAndTheLastOutRunsTheEndCommands() {
		dungeon("crypt", "solo", 10);
		act("Ann /dungeonadmin addcommand crypt say well done", "join Bob", "Bob click 10 64 2");
		assertEquals(NO + "You are not in the dungeon.\n", told("Bob"));
		enter(10, "Bob", "Cid");
		PartyAPI.addToParty(player("Bob"), "friends");
		// Bob uses the exit stone and Cid types /exit; after 120 ticks Bob has seen 6 down to 1
		// and is still in, and the 121st tick puts him at the teleport stone.
		act("Bob click 10 64 2", "Cid /exit", "wait 120");
		assertEquals(OK + "Quitting from dungeon...\n§e6\n§e5\n§e4\n§e3\n§e2\n§e1\n", told("Bob"));
		assertTrue(inGame("Bob"));
		act("wait 1");
		assertEquals(at(10, 64, 0), player("Bob").getLocation());
		assertFalse(inGame("Bob") || inGame("Cid"));
		assertFalse(PartyAPI.inParty(player("Bob")));
		assertTrue(Main.plugin.getDungeonByID("crypt").onCooldown.containsKey("Bob"));
		// Two players left, yet the end command ran only once, from the console.
		assertEquals(1, Collections.frequency(host.server.log, "[console] /say well done"));
	}

	@Test
	void aHitInterruptsTheCountdown() {
		dungeon("crypt", "solo", 10);
		enter(10, "Bob");
		// A hit 30 ticks in, after 5 was shown, stops the count; a new /exit then needs the full
		// 121 ticks.
		act("Bob /exit", "wait 30", "Bob hit", "wait 200");
		assertTrue(told("Bob").endsWith("§e5\n" + NO + "Interrupted...\n"));
		assertTrue(inGame("Bob"));
		act("Bob /exit", "wait 121");
		assertFalse(inGame("Bob"));
	}

	@Test
	void theCooldownCountsTheWholeMinutesLeft() {
		dungeon("crypt", "solo", 10);
		act("Ann /dungeonadmin delay crypt 30");
		enter(10, "Bob");
		act("Bob /exit", "wait 121");
		told("Bob");
		enter(10, "Bob");
		Map<String, Date> cooldown = Main.plugin.getDungeonByID("crypt").onCooldown;
		// With a delay of 30, an exit 774000 ms (12.9 minutes) ago leaves 17.1 minutes, shown as
		// 18. At 1800000 ms the full 30 minutes have passed, so Bob enters and his entry is
		// dropped.
		cooldown.put("Bob", new Date(System.currentTimeMillis() - 774000));
		enter(10, "Bob");
		assertEquals(NO + "You can't enter this dungeon yet. You may re-enter in §e30 minute(s)§c.\n"
				+ NO + "You can't enter this dungeon yet. You may re-enter in §e18 minute(s)§c.\n", told("Bob"));
		cooldown.put("Bob", new Date(System.currentTimeMillis() - 1800000));
		enter(10, "Bob");
		assertTrue(inGame("Bob"));
		assertFalse(cooldown.containsKey("Bob"));
	}

	@Test
	void inADungeonOnlyExitAndMsgAreAllowed() {
		dungeon("crypt", "solo", 10);
		enter(10, "Bob");
		// /msg is let through to the server, which has no such command; Ann, an op, is inside too
		// and still gets the list.
		act("Bob /dungeonlist", "Bob /msg Ann hi", "Ann click 10 64 0", "Ann /dungeonlist");
		assertEquals(NO + "Sorry, but you can't do this in the dungeon.\n" + NO + "If you want to exit, type: §e/exit\n"
				+ "Unknown command. Type \"/help\" for help.\n", told("Bob"));
		assertTrue(inGame("Ann"));
		assertTrue(told("Ann").contains("Current dungeons:"));
	}

	@Test
	void deathRespawnsAtTheSpawnButEndsAHeroicRun() {
		dungeon("crypt", "solo", 10);
		dungeon("vault", "heroic", 30);
		enter(10, "Bob");
		// A solo death respawns Bob at the spawn, still in; a heroic death sends P0 to the
		// teleport stone and out, while P1 stays.
		act("Bob tp 10 65 150", "Bob die");
		assertEquals(at(10, 65, 100), player("Bob").getLocation());
		assertTrue(inGame("Bob"));
		enter(30, names(10));
		act("P0 die");
		assertEquals(at(30, 64, 0), player("P0").getLocation());
		assertFalse(inGame("P0"));
		assertTrue(inGame("P1"));
	}

	@Test
	void aPlayerWhoLeavesIsTakenOutAfterTenMinutesUnlessHeIsBack() {
		dungeon("crypt", "solo", 10);
		enter(10, "Bob", "Cid");
		act("Bob quit");
		assertEquals(NO + "Bob has left the dungeon!\n", told("Cid"));
		// Cid, back after 6000 ticks, stays in; Bob is still at the spawn at 11999 ticks and out
		// at 12000, which is ten minutes at 20 ticks a second.
		act("Cid quit", "wait 6000", "join Cid", "wait 5999");
		assertEquals(at(10, 65, 100), player("Bob").getLocation());
		act("wait 1");
		assertEquals(at(10, 64, 0), player("Bob").getLocation());
		assertEquals(NO + "Bob couldn't join in time!\n", told("Cid"));
		assertFalse(inGame("Bob"));
		assertTrue(inGame("Cid"));
		assertEquals(at(10, 65, 100), player("Cid").getLocation());
	}
}
