/*
 * Checks scrolls: /scrolladmin create takes a dungeon ID, an amount, a type and, for type 2, a
 * number of minutes, then puts paper scrolls in Ann's hand. Using a scroll changes her cooldown
 * for that dungeon.
 */
package eu.welrovan.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ScrollAdminTest extends ServerTest {

	ItemStack hand() {
		return player("Ann").getInventory().getItemInMainHand();
	}

	@Test
	void scrollsShortenOrEndTheCooldown() {
		act("join Ann", "op Ann", "Ann /dungeonadmin create unnamed");
		dungeon("crypt", "solo", 10);
		Map<String, Date> cooldown = Main.plugin.getDungeonByID("crypt").onCooldown;
		// Two type-2 scrolls of 30 minutes each: a use moves the cooldown start back 1800000 ms,
		// within a second, and takes one scroll, so the hand is empty after two uses.
		act("Ann /scrolladmin create crypt 2 2 30");
		assertEquals(Material.PAPER, hand().getType());
		assertEquals(Arrays.asList("§7Scroll type: removes§e 30 minutes §7from a dungeons' cooldown.", "§7Dungeon name: §e§ccrypt"),
				hand().getItemMeta().getLore());
		long start = System.currentTimeMillis();
		cooldown.put("Ann", new Date(start));
		act("Ann use");
		assertEquals(start - 1800000, cooldown.get("Ann").getTime(), 1000);
		assertEquals(1, hand().getAmount());
		act("Ann use");
		assertNull(hand());
		// Type 1 removes the cooldown; with none left, a further use is refused and the scroll is
		// kept.
		act("Ann /scrolladmin create crypt 2 1", "Ann use");
		assertFalse(cooldown.containsKey("Ann"));
		assertEquals(1, hand().getAmount());
		act("Ann use");
		assertEquals(1, hand().getAmount());
		assertEquals(OK + "Cooldown successfully reduced!\n" + OK + "Cooldown successfully reduced!\n" + OK + "Cooldown successfully removed!\n" + NO + "You are not on cooldown.\n", told("Ann"));
	}

	@Test
	void scrolladminRefusesBadInput() {
		dungeon("crypt", "solo", 10);
		// In order: Bob is no op, the bare command shows help, tower does not exist, type 2 needs
		// minutes and type 1 takes none, and one and half are not numbers.
		act("join Bob", "Bob /scrolladmin", "Ann /scrolladmin", "Ann /scrolladmin create tower 1 1", "Ann /scrolladmin create crypt 1 2",
				"Ann /scrolladmin create crypt one 1", "Ann /scrolladmin create crypt 1 1 5", "Ann /scrolladmin create crypt 1 2 half");
		assertEquals(NO + "You don't have permission for that.\n", told("Bob"));
		String said = told("Ann");
		assertTrue(said.startsWith("§c              SCROLLADMIN\n"));
		assertTrue(said.endsWith(NO + "This dungeon is not exists.\n" + NO + "Unknown type.\n" + NO + "The amount is a number!\n"
				+ NO + "Unknown type.\n" + NO + "The cooldown is a number!\n"));
		assertNull(hand());
	}
}
