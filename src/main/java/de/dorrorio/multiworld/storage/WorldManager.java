/*
 * Teleports the player given at construction to a named world's spawn, or prints a console message
 * when the server has no such world.
 */
package de.dorrorio.multiworld.storage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class WorldManager {

	private Player player;
	
	public WorldManager(Player player){
		this.player = player;
	}
	
	public void teleportToWorld(String worldName){
		if (Bukkit.getWorld(worldName) == null) {
			System.out.println("Diese Welt existiert nicht!");
			return;
		}
		player.teleport(Bukkit.getWorld(worldName).getSpawnLocation());
	}
	
}
