// Stand-in for the Bukkit server API (served by no registry we reach), from what MultiWorld calls.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE, SKELETON, SPIDER, CAVE_SPIDER, CREEPER, PIG_ZOMBIE, ENDERMAN, ENDER_DRAGON, ENDERMITE, SILVERFISH,
	PLAYER, COW
}
