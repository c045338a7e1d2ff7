/*
 * Boots the plugin. On enable it stores itself in a static field, registers the /mw executor and
 * two listeners, then builds the Var and loads the worlds it lists. The command and listeners read
 * that static instance when they are constructed, but call getVar() only when they run, so the Var
 * can safely be created after they are registered.
 */
package de.dorrorio.multiworld;

import de.dorrorio.multiworld.commands.WorldCommand;
import de.dorrorio.multiworld.listeners.PlayerJoinEventListener;
import de.dorrorio.multiworld.listeners.WorldProperties;
import de.dorrorio.multiworld.storage.Var;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MultiWorld extends JavaPlugin {

	private static MultiWorld instance;
	private Var var;

	public static MultiWorld getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {

		// This must run before init, because WorldCommand and both listeners read getInstance() in
		// their field initializers.
		instance = this;
		init();

	}

	@Override
	public void onDisable() {

	}

	private void init() {

		registerListeners(Bukkit.getPluginManager());
		registerCommands();

		var = new Var();

		// On first start the list is seeded with the default world "world", set to survival with
		// the normal environment.
		if (!var.getFile().exists()) {
			var.createWorldFile("world", GameMode.SURVIVAL, World.Environment.NORMAL);
		}

		for (String world : var.getWorlds()) {
			System.out.println("[MultiWorld] Loading world \"" + world + "\"...");
			
			// Worlds the server already has loaded, such as its default world, are skipped. The
			// rest are loaded or generated with the environment stored under "<name>.WorldType",
			// which must name a World.Environment constant such as NETHER.
			if (Bukkit.getWorld(world) == null) {
				WorldCreator worldCreator = new WorldCreator(world);
				worldCreator.environment(World.Environment.valueOf(var.getCfg().getString(world + ".WorldType")));
				worldCreator.createWorld();
			}
			
			System.out.println("[MultiWorld] Loading of world \"" + world + "\" complete!");
		}

		var.fillArrays();
	}

	private void registerCommands() {

		getCommand("mw").setExecutor(new WorldCommand());
	}

	private void registerListeners(PluginManager pluginManager) {

		pluginManager.registerEvents(new PlayerJoinEventListener(), this);
		pluginManager.registerEvents(new WorldProperties(), this);
	}

	public Var getVar() {
		return this.var;
	}

}
