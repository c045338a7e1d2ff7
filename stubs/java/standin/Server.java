// Stand-in for the Bukkit server that loads MultiWorld (no server is served by any registry we reach):
// one world, one player, and the lines a player would type or the game would cause.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.WorldCreator;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final JavaPlugin plugin;
	private final Player player;

	/** Loads "world", enables the plugin named by plugin.yml's main, and lets an operator join at the spawn. */
	public Server() throws ReflectiveOperationException {
		Bukkit.reset();
		Location spawn = new WorldCreator("world").createWorld().getSpawnLocation();
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
		Bukkit.getPluginManager().enablePlugin(plugin);
		player = new Player(spawn, System.out);
		player.setOp(true);
		Bukkit.players.add(player);
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
	}

	public Player getPlayer() {
		return player;
	}

	/** One input line: a typed command (starting with /), or move, op, deop, rejoin, weather, hunger, spawn. */
	public void line(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].startsWith("/")) {
			PluginCommand command = plugin.getCommand(words[0].substring(1));
			if (command == null) {
				player.sendMessage("Unknown command: " + words[0]);
			} else {
				command.execute(player, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			}
			return;
		}
		switch (words[0]) {
		case "move":
			// Moving only sets the location and calls no event, while a real Bukkit server calls
			// PlayerMoveEvent when a player walks and PlayerTeleportEvent on a teleport.
			player.teleport(new Location(player.getWorld(), Double.parseDouble(words[1]), Double.parseDouble(words[2]),
					Double.parseDouble(words[3])));
			break;
		case "op":
		case "deop":
			player.setOp(words[0].equals("op"));
			break;
		case "rejoin":
			// Rejoining calls only PlayerJoinEvent again for the same Player, without
			// PlayerQuitEvent, which a real Bukkit server calls when a player leaves.
			Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
			break;
		case "weather":
			fire(new WeatherChangeEvent(player.getWorld()));
			break;
		case "hunger":
			fire(new FoodLevelChangeEvent(player));
			break;
		case "spawn":
			fire(new EntitySpawnEvent(new Entity(EntityType.valueOf(words[1]), player.getLocation())));
			break;
		default:
			System.out.println("Unknown input: " + line);
		}
	}

	private void fire(Event event) {
		Bukkit.getPluginManager().callEvent(event);
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " allowed"));
	}

	public void stop() {
		Bukkit.getPluginManager().disablePlugin(plugin);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.line(line);
			} catch (RuntimeException e) {
				System.out.println("Error in \"" + line + "\": " + e);
			}
		}
		server.stop();
	}
}
