/*
 * Controls where dungeon players come back after dying. onDie forces an immediate respawn for
 * in-game players, which then triggers onRespawn. Heroic dungeons remove the player from play and
 * send him to the dungeon stone, while other dungeons respawn him at the dungeon spawn.
 */
package eu.welrovan.dungeon.events;

import eu.welrovan.dungeon.Dungeon;
import eu.welrovan.dungeon.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class DungeonRespawn implements Listener {
	Main plugin;

	public DungeonRespawn(Main pl) {
		plugin = pl;
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		Player player = event.getPlayer();
		if(plugin.isInGame(player)) {
			Dungeon dungeon = plugin.getPlayerDungeon(player);
			if(dungeon.isHeroic()) {
				// In heroic mode a death ends the run for that player, so he is removed before
				// being sent out to the stone.
				dungeon.removePlaying(player);
			event.setRespawnLocation(dungeon.getDungeonStone());
			} else {
				event.setRespawnLocation(dungeon.getDungeonSpawn());
			}
		}
	}
	
	@EventHandler
	public void onDie(PlayerDeathEvent event) {
		Player player = event.getEntity();
		if(plugin.isInGame(player)) {
			// Skips the death screen, so the respawn location logic runs straight away.
			player.spigot().respawn();
		}
	}
}
