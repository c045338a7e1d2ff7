// Stand-in for the Bukkit server API (served by no registry we reach), from what MultiWorld calls.
package org.bukkit.entity;

import java.io.PrintStream;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** The player prints every message it gets, and each teleport, game mode and flight change. */
public class Player extends Entity implements CommandSender {

	private final PrintStream out;
	private boolean op, onGround = true;

	public Player(Location location, PrintStream out) {
		super(EntityType.PLAYER, location);
		this.out = out;
	}

	public class Spigot {
		public void sendMessage(BaseComponent component) {
			out.println(component.toPlainText()
					+ (component.getClickEvent() == null ? "" : " [click: " + component.getClickEvent().getValue() + "]"));
		}
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}

	/** Operators have every permission, other players none. */
	@Override
	public boolean hasPermission(String name) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location to) {
		location = to;
		out.println("[teleport] " + to.getWorld().getName() + " " + to.getBlockX() + " " + to.getBlockY() + " " + to.getBlockZ());
		return true;
	}

	public void setGameMode(GameMode gameMode) {
		out.println("[gamemode] " + gameMode);
	}

	public boolean isOnGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public void setAllowFlight(boolean flight) {
		out.println("[allowflight] " + flight);
	}

	public void setFlying(boolean flying) {
		out.println("[flying] " + flying);
	}

	public Spigot spigot() {
		return new Spigot();
	}
}
