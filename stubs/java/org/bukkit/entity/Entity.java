// Stand-in for the Bukkit server API (served by no registry we reach), from what MultiWorld calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private final EntityType type;
	protected Location location;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public EntityType getType() {
		return type;
	}
}
