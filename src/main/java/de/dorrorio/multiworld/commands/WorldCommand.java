/*
 * Handles /mw for players who hold multiworld.command. The argument count picks a branch, and
 * args[0] picks the subcommand inside it. Every branch reads or changes world state through the
 * plugin's Var, fetched again on each use, and reports the outcome with Var's prefix. Console
 * senders and players without the permission only get a message, and every path returns true.
 */
package de.dorrorio.multiworld.commands;

import de.dorrorio.multiworld.MultiWorld;

import java.io.File;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldCommand implements CommandExecutor {

	/**
	 * Reload keeps the same plugin object, so this reference stays valid, while getVar() returns
	 * the Var built by the latest enable.
	 */
	private MultiWorld instance = MultiWorld.getInstance();

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

		if (!(commandSender instanceof Player)) {
			commandSender.sendMessage(instance.getVar().getPr() + "§cDiesen Befehl können nur Spieler nutzen!");
			return true;
		}
		Player player = (Player) commandSender;

		if (player.hasPermission("multiworld.command")) {

			// One argument covers list, info, setworldspawn and reload; two cover tp, delete,
			// load, unload and a create hint; three cover create; any other count prints the
			// usage. A subcommand that does not match its count sends nothing.
			switch (args.length) {

			case 1:

				if (args[0].equalsIgnoreCase("list")) {

					player.sendMessage(instance.getVar().getPr() + "§7Alle Welten§8:");

					for (String world : instance.getVar().getWorlds()) {
						// Worlds that Var reports as loaded are shown in green, the rest in grey.
						if (instance.getVar().isLoaded(world)) {
							player.sendMessage("    §8» §a" + world);
						} else {
							player.sendMessage("    §8» §7" + world);
						}

					}

				} else if (args[0].equalsIgnoreCase("info")) {
					player.sendMessage("§7Du bist auf §a" + player.getWorld().getName());
				} else if (args[0].equalsIgnoreCase("create")) {
					player.sendMessage(instance.getVar().getPr() + "§c/mw create <name> <NORMAL/NETHER/THE_END>");
				} else if (args[0].equalsIgnoreCase("setworldspawn")) {

					// The coordinates are floored to block positions, so x 10.7 becomes 10 and x
					// -3.2 becomes -4.
					player.getWorld().setSpawnLocation(player.getLocation().getBlockX(),
							player.getLocation().getBlockY(), player.getLocation().getBlockZ());
					player.sendMessage(instance.getVar().getPr() + "§7Du hast den World-Spawn von §a"
							+ player.getWorld().getName() + " §7erfolgreich auf deine Position geändert!");

				} else if (args[0].equalsIgnoreCase("reload")) {

					// Disabling and then enabling reruns onEnable, which builds a new Var and
					// reloads the worlds from its file. The message below already uses that new
					// Var.
					Bukkit.getPluginManager().disablePlugin(instance);
					Bukkit.getPluginManager().enablePlugin(instance);

					player.sendMessage(instance.getVar().getPr() + "§7MutliWorld wurde §aerfolgreich §7neu geladen!");

				}

				break;
			case 2:

				if (args[0].equalsIgnoreCase("tp")) {

					String name = args[1];

					try {
						if (instance.getVar().existsWorld(name) && instance.getVar().isLoaded(name)) {
							player.teleport(Bukkit.getWorld(name).getSpawnLocation());
							// Any exception in this block, including a missing or misspelled
							// stored game mode, lands in the catch below, which sends the same
							// message as an unknown world.
							player.setGameMode(GameMode
									.valueOf(instance.getVar().getCfg().getString(name + ".GameMode")));
							player.sendMessage(instance.getVar().getPr() + "§7Du bist nun auf §a" + name + "§8.");

							// This is checked right after the teleport. If the player is not
							// standing on a block there, creative mode and flight replace the
							// stored game mode.
							if (!player.isOnGround()) {
								player.sendMessage(
										instance.getVar().getPr() + "§cWarnung! §7Unter dir ist kein Boden!");
								player.setGameMode(GameMode.CREATIVE);
								player.setAllowFlight(true);
								player.setFlying(true);
							}

						} else {
							player.sendMessage(instance.getVar().getPr() + "§cDiese Welt existiert nicht!");
							return true;
						}

					} catch (Exception e) {
						player.sendMessage(instance.getVar().getPr() + "§cDiese Welt existiert nicht!");
					}

				} else if (args[0].equalsIgnoreCase("create")) {

					player.sendMessage(instance.getVar().getPr() + "§c/mw create <name> <NORMAL/NETHER/THE_END>");

				} else if (args[0].equalsIgnoreCase("delete")) {

					String world = args[1];

					if (Bukkit.getWorld(world) == null) {
						player.sendMessage(instance.getVar().getPr() + "§cDiese Welt existiert nicht!");
						return true;
					}
					// The comparison is case-sensitive, so only the exact name "world" is
					// protected.
					if (world.equals("world")) {
						player.sendMessage(instance.getVar().getPr() + "§cDu darfst diese Welt nicht löschen!");
						return true;
					}

					// The issuing player is moved out first, so they are not inside the world that
					// is about to be unloaded.
					player.teleport(Bukkit.getWorld("world").getSpawnLocation());
					player.sendMessage(instance.getVar().getPr() + "§7Lösche Welt §a" + world + "§8...");
					// The folder is read before unloading, because afterwards
					// Bukkit.getWorld(world) no longer finds the world.
					File file = Bukkit.getWorld(world).getWorldFolder();

					// The world is unloaded first so its files are no longer in use when the
					// folder is deleted; if the server keeps it, nothing is deleted.
					if (!instance.getVar().unloadWorld(world)) {
						player.sendMessage(instance.getVar().getPr() + "§cDiese Welt konnte nicht entladen werden!");
						return true;
					}
					instance.getVar().deleteWorld(file);

					player.sendMessage(
							instance.getVar().getPr() + "§7Die Welt §a" + world + " §7wurde erfolgreich entfernt!");

				} else if (args[0].equalsIgnoreCase("load")) {

					String world = args[1];

					// Both guards must pass: the server must know the world, and Var must not
					// already report it as loaded.
					if (Bukkit.getWorld(world) == null) {
						player.sendMessage(instance.getVar().getPr() + "§cDiese Welt existiert nicht!");
						return true;
					}
					if (instance.getVar().isLoaded(world)) {
						player.sendMessage(instance.getVar().getPr() + "§cDiese Welt ist bereits geladen!");
						return true;
					}

					instance.getVar().load(world);

					player.sendMessage(
							instance.getVar().getPr() + "§7Die Welt §a" + world + " §7wurde erfolgreich gelanden!");

				} else if (args[0].equalsIgnoreCase("unload")) {

					String world = args[1];

					if (Bukkit.getWorld(world) == null) {
						player.sendMessage(instance.getVar().getPr() + "§cDiese Welt existiert nicht!");
						return true;
					}
					if (!instance.getVar().isLoaded(world)) {
						player.sendMessage(instance.getVar().getPr() + "§cDiese Welt ist bereits entladen!");
						return true;
					}

					instance.getVar().unload(world);

					player.sendMessage(
							instance.getVar().getPr() + "§7Die Welt §a" + world + " §7wurde erfolgreich entladen!");
				}
				break;
			case 3:

				if (args[0].equalsIgnoreCase("create")) {
					String name = args[1];
					try {
						// valueOf is case-sensitive, so "NETHER" works but "nether" throws
						// IllegalArgumentException, which the catch below reports along with its
						// message.
						World.Environment environment = World.Environment.valueOf(args[2]);
						WorldCreator worldCreator = new WorldCreator(name);
						// The world is generated on disk before its settings are written, and each
						// new world starts in survival.
						if (!instance.getVar().existsWorld(name)) {

							player.sendMessage(instance.getVar().getPr() + "§7Erstelle Welt §a" + name
									+ "§8... §7[§eWorldType§8: §a" + environment.name() + "§7]");
							worldCreator.environment(environment);
							worldCreator.createWorld();

							instance.getVar().createWorldFile(name, GameMode.SURVIVAL, environment);

							player.sendMessage(
									instance.getVar().getPr() + "§7Die Welt §a" + name + " §7wurde erfolgreich erstellt!");

							TextComponent teleport = new TextComponent(
									instance.getVar().getPr() + "§a§lTELEPORIEREN");
							teleport.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
									new ComponentBuilder("§7Klicke, um dich auf §a" + name + " §7zu teleporieren!").create()));
							// Clicking runs /mw tp with the new name, so it goes through the same
							// checks as a typed command.
							teleport.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/mw tp " + name));
							player.spigot().sendMessage(teleport);

						} else {
							player.sendMessage(
									instance.getVar().getPr() + "§cDiese Welt ist existiert bereits!");
							return true;
						}
						
					} catch (Exception e) {
						player.sendMessage(instance.getVar().getPr()
								+ "§cEin unbekannter Fehler ist aufgetreten. Versuche es nocheinmal!");
						player.sendMessage("§c" + e.getMessage());
					}

				}

				break;
			// This branch is reached for zero arguments or more than three.
			default:

				player.sendMessage(" ");
				player.sendMessage(instance.getVar().getPr() + "§c/mw create <name> <worldType>");
				player.sendMessage(instance.getVar().getPr() + "§c/mw tp <name>");
				player.sendMessage(instance.getVar().getPr() + "§c/mw setworldspawn");
				player.sendMessage(instance.getVar().getPr() + "§c/mw load <name>");
				player.sendMessage(instance.getVar().getPr() + "§c/mw unload <name>");
				player.sendMessage(instance.getVar().getPr() + "§c/mw delete <name>");
				player.sendMessage(instance.getVar().getPr() + "§c/mw reload");
				player.sendMessage(" ");
			}

		} else {
			// getNoPerm supplies the whole message, so no prefix is added.
			player.sendMessage(instance.getVar().getNoPerm());
			return true;
		}

		return true;
	}

}
