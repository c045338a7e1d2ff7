/*
 * Applies per-world settings from the Var's configuration to hunger, weather and entity spawning
 * by cancelling or uncancelling events, keyed by world name, as in "world.Hunger". getBoolean
 * yields false for a missing key. A world without settings therefore gets no food level changes,
 * no weather changes and every EntitySpawnEvent cancelled.
 */
package de.dorrorio.multiworld.listeners;

import de.dorrorio.multiworld.MultiWorld;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WorldProperties implements Listener {

	private MultiWorld instance = MultiWorld.getInstance();

	@EventHandler
	public void handleFoodLevelChange(FoodLevelChangeEvent event) {

		if (instance.getVar().getCfg().getBoolean(event.getEntity().getWorld().getName() + ".Hunger") == false) {
			event.setCancelled(true);
		} else {
			// Setting false explicitly also undoes a cancellation made by an earlier handler when
			// hunger is on for that world.
			event.setCancelled(false);
		}

	}

	@EventHandler
	public void handleWeatherChange(WeatherChangeEvent event) {

		if (!instance.getVar().getCfg().getBoolean(event.getWorld().getName() + ".Weather")) {
			event.setCancelled(true);
		} else {
			event.setCancelled(false);
		}

	}

	@EventHandler
	public void handleSpawn(EntitySpawnEvent event) {

		// Animals set to false cancels types outside getUnfriendly, Monster set to false those in it.
		if (!instance.getVar().getCfg().getBoolean(event.getEntity().getWorld().getName() + ".Spawn.Animals")) {

			if (instance.getVar().getUnfriendly().contains(event.getEntity().getType())) {
				event.setCancelled(false);
			} else
				event.setCancelled(true);

		}

		// This runs after the Animals check. With both settings false, a type in getUnfriendly is
		// first uncancelled there and then cancelled again here.
		if (!instance.getVar().getCfg().getBoolean(event.getEntity().getWorld().getName() + ".Spawn.Monster")) {

			if (instance.getVar().getUnfriendly().contains(event.getEntity().getType())) {
				event.setCancelled(true);
			}
		}

	}

}
