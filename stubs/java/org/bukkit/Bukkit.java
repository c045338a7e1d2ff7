// Stand-in for the Bukkit server API (served by no registry we reach), from what MultiWorld calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static final Map<String, World> worlds = new HashMap<>();
	/** The players online, added by the stand-in server when they join. */
	public static final List<Player> players = new ArrayList<>();
	private static PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	/** Removes the world from the server, unless a player is in it; its folder stays. */
	public static boolean unloadWorld(String name, boolean save) {
		for (Player player : players) {
			if (player.getWorld().getName().equals(name)) {
				return false;
			}
		}
		return worlds.remove(name) != null;
	}

	/** A new server start: no worlds, no plugins. */
	public static void reset() {
		worlds.clear();
		players.clear();
		pluginManager = new PluginManager();
	}
}
