package de.dorrorio.multiworld.listeners;

import de.dorrorio.multiworld.MultiWorld;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinEventListener implements Listener{

	private MultiWorld instance = MultiWorld.getInstance();
	
	@EventHandler
	public void handleJoin(PlayerJoinEvent event) {
		
		Player player = event.getPlayer();
		
		// Applies the game mode stored for the world the player joins in, if that world has one.
		String gameMode = instance.getVar().getCfg().getString(player.getWorld().getName() + ".GameMode");
		if (gameMode != null) {
			player.setGameMode(GameMode.valueOf(gameMode));
		}
	}
}
