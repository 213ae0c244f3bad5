/*
 * Checks joining: the prompt that a queue-stone click opens, the entry checks and their order, the
 * queues of party and heroic dungeons, and how a running party dungeon passes newcomers to an
 * alternative.
 */
package eu.welrovan.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.earth2me.essentials.api.Economy;
import com.gmail.nossr50.api.PartyAPI;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class JoinTest extends ServerTest {

	@Test
	void joinPromptShowsTheDungeonAndYesTakesTheCost() throws Exception {
		act("join Ann", "op Ann", "Ann /dungeonadmin create unset");
		dungeon("crypt", "solo", 10);
		// The cost is 10 against a balance of 25.
		act("Ann /dungeonadmin cost crypt 10", "join Bob", "Bob money 25", "Bob click 10 64 1");
		assertEquals("§4Do you want to join?", title("Bob"));
		List<String> facts = player("Bob").getOpenInventory().getTopInventory().getItem(26).getItemMeta().getLore();
		// The lore adds §c before a name that already starts with §c.
		assertTrue(facts.contains("§7Name: §c§ccrypt") && facts.contains("§7Type: §cSOLO") && facts.contains("§7Skilltype: §c-"));
		// Slot 15 declines and closes the prompt, which leaves the player's own view.
		act("Bob slot 15");
		assertEquals("container.crafting", title("Bob"));
		// Slot 11 accepts, so 25 - 10 leaves 15.
		act("Bob click 10 64 1", "Bob slot 11");
		assertEquals(15.0, Economy.getMoney("Bob"));
		assertEquals(at(10, 65, 100), player("Bob").getLocation());
		assertTrue(inGame("Bob"));
	}

	@Test
	void joinChecksLevelMoneyItemAndTimeInOrder() throws Exception {
		dungeon("crypt", "solo", 10);
		// Each round Bob clicks and accepts, is refused for the first unmet check, then has only
		// that one met. So the refusals must come in this order: mining level 5, money 10, the
		// item, then night from tick 13000.
		act("Ann /dungeonadmin minlvl crypt 5", "Ann /dungeonadmin skilltype crypt mining", "Ann /dungeonadmin cost crypt 10",
				"Ann /dungeonadmin itemname crypt &6Key", "Ann /dungeonadmin entertime crypt night", "join Bob", "time 12999");
		String[] refusals = { "You don't have the required level!", "You don't have enough money for this dungeon!",
				"You don't have the required item for this dungeon!", "You can't join to this dungeon at this time." };
		// The item given is §6key against §6Key, yet the item check passes in the next round.
		String[] mends = { "Bob skill mining 5", "Bob money 10", "Bob give &6key", "time 13000" };
		for (int i = 0; i < refusals.length; i++) {
			act("Bob click 10 64 1", "Bob slot 11", mends[i]);
			assertEquals(NO + refusals[i] + "\n", told("Bob"));
			assertFalse(inGame("Bob"));
		}
		act("Bob click 10 64 1", "Bob slot 11");
		assertTrue(inGame("Bob"));
		assertEquals(0.0, Economy.getMoney("Bob"));
	}

	@Test
	void enterTimeBoundsAndTheXpLevel() {
		dungeon("crypt", "solo", 10);
		// With skilltype XP, the level is Bob's experience level, 4.
		act("join Bob", "Bob xp 4", "Ann /dungeonadmin skilltype crypt XP");
		Dungeon dungeon = Main.plugin.getDungeonByID("crypt");
		Player bob = player("Bob");
		assertEquals(4, dungeon.getPlayerLevel(bob));
		// Each row holds a setting, a world time and the expected access: day is open up to 12999,
		// night from 13000, and - at any time.
		for (String row : new String[] { "day 0 true", "day 12999 true", "day 13000 false", "night 12999 false", "night 13000 true", "- 12999 true" }) {
			String[] cells = row.split(" ");
			dungeon.setTime(cells[0]);
			bob.getWorld().setTime(Long.parseLong(cells[1]));
			assertEquals(Boolean.parseBoolean(cells[2]), dungeon.isAccessable(bob), row);
		}
	}

	@Test
	void teleportStoneTakesASoloPlayerIn() {
		dungeon("crypt", "solo", 10);
		act("join Bob", "Bob click 10 64 0");
		assertEquals(at(10, 65, 100), player("Bob").getLocation());
		assertTrue(Main.plugin.getDungeonByID("crypt").isPlaying(player("Bob")));
	}

	@Test
	void partyQueueStartsAtFive() {
		dungeon("keep", "party", 20);
		enter(20, "P1", "P2", "P3", "P4");
		Inventory view = player("P1").getOpenInventory().getTopInventory();
		assertEquals("§e§ckeep", title("P2"));
		assertEquals("Currently waiting: 4/5", view.getItem(4).getItemMeta().getDisplayName());
		// Closing the window and quitting both leave the queue: 2/5 remain, slot 13 empties, and
		// slots 11 and 12 show P1 and P2.
		act("P4 close", "P3 quit");
		assertEquals("Currently waiting: 2/5", view.getItem(4).getItemMeta().getDisplayName());
		assertEquals(null, view.getItem(13));
		for (int slot = 11; slot < 13; slot++)
			assertTrue(view.getItem(slot).getItemMeta().getDisplayName().matches("§cP[12]"));
		// The fifth player starts it: all five go to the spawn at 20 65 100, in a party named
		// keep.
		enter(20, "P3", "P4", "P5");
		for (String name : new String[] { "P1", "P2", "P3", "P4", "P5" }) {
			assertEquals(at(20, 65, 100), player(name).getLocation());
			assertTrue(inGame(name));
			assertEquals("keep", PartyAPI.parties.get(name));
		}
		assertTrue(Main.plugin.isInParty(player("P1")));
		assertEquals(5, Main.plugin.getPartyMembers(player("P1")).size());
	}

	@Test
	void heroicQueueStartsAtTen() {
		dungeon("vault", "heroic", 30);
		// Nine of ten keep P0 waiting; the tenth starts it for all.
		enter(30, names(9));
		assertEquals("Currently waiting: 9/10", player("P0").getOpenInventory().getTopInventory().getItem(4).getItemMeta().getDisplayName());
		assertFalse(inGame("P0"));
		enter(30, "P9");
		for (String name : names(10))
			assertTrue(inGame(name));
	}

	@Test
	void aRunningPartyDungeonSendsNewPlayersToAFreeAlternative() throws Exception {
		dungeon("keep", "party", 20);
		dungeon("crypt", "solo", 10);
		dungeon("fort", "party", 40);
		enter(20, names(5));
		// keep is running with P0 to P4; its cost is 5, Bob has 5 and Cid has 7.
		act("Ann /dungeonadmin cost keep 5", "join Bob", "Bob money 5", "join Cid", "Cid money 7");
		enter(20, "Bob");
		assertEquals(NO + "Sorry, but this dungeon is already running.\n", told("Bob"));
		assertEquals(5.0, Economy.getMoney("Bob"));
		act("Ann /dungeonadmin addalternative keep fort");
		// With the party dungeon fort as the alternative, Bob is queued there and pays keep's cost
		// of 5.
		enter(20, "Bob");
		assertEquals("§e§cfort", title("Bob"));
		assertEquals(0.0, Economy.getMoney("Bob"));
		act("Ann /dungeonadmin removealternative keep fort", "Ann /dungeonadmin addalternative keep crypt");
		// With the solo crypt instead, Cid goes straight to its spawn; 7 - 5 leaves 2.
		enter(20, "Cid");
		assertEquals(at(10, 65, 100), player("Cid").getLocation());
		assertTrue(Main.plugin.getDungeonByID("crypt").isPlaying(player("Cid")));
		assertEquals(2.0, Economy.getMoney("Cid"));
	}
}
