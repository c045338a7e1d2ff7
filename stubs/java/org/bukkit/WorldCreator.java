// Stand-in for the Bukkit server API (served by no registry we reach), from what MultiWorld calls.
package org.bukkit;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public class WorldCreator {

	private final String name;
	private World.Environment environment = World.Environment.NORMAL;

	public WorldCreator(String name) {
		this.name = name;
	}

	public WorldCreator environment(World.Environment environment) {
		this.environment = environment;
		return this;
	}

	/** Loads the world, or makes its folder (level.dat and region/) first if it has none. */
	public World createWorld() {
		World world = Bukkit.getWorld(name);
		if (world == null) {
			world = new World(name);
			File level = new File(world.getWorldFolder(), "level.dat");
			if (!level.exists() && new File(world.getWorldFolder(), "region").mkdirs()) {
				try (Writer writer = new FileWriter(level)) {
					writer.write(environment.name());
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			Bukkit.worlds.put(name, world);
		}
		return world;
	}
}
