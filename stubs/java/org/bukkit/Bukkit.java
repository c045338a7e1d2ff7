// Stand-in for the Bukkit server API (served by no registry we reach), from what MultiWorld calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static final Map<String, World> worlds = new HashMap<>();
	private static PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	/** Removes the world from the server; its folder stays. */
	public static boolean unloadWorld(String name, boolean save) {
		return worlds.remove(name) != null;
	}

	/** A new server start: no worlds, no plugins. */
	public static void reset() {
		worlds.clear();
		pluginManager = new PluginManager();
	}
}
