package de.dorrorio.multiworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.dorrorio.multiworld.storage.WorldManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Server;

/** Each test starts the stand-in server, which loads the plugin from plugin.yml, in an empty target/test-work. */
public class MultiWorldTest {

	/**
	 * Relative, so it resolves against the working directory that setup checks and empties.
	 */
	private static final File WORLDS = new File("plugins/MultiWorld/worlds.yml");
	/** "world" in CREATIVE with every flag true; "other", a nether, with every flag false but Loaded. */
	private static final String TWO_WORLDS = "worlds: [world, other]\n"
			+ "world: {Loaded: true, GameMode: CREATIVE, WorldType: NORMAL, Weather: true, Hunger: true,"
			+ " Spawn: {Animals: true, Monster: true}}\n"
			+ "other: {Loaded: true, GameMode: SURVIVAL, WorldType: NETHER, Weather: false, Hunger: false,"
			+ " Spawn: {Animals: false, Monster: false}}\n";

	/**
	 * Kept so restoreConsole can put back the real stdout after each test; otherwise later output
	 * would keep going into this test's buffer.
	 */
	private final PrintStream console = System.out;
	/**
	 * Collects all printed output; type() resets it per call, so before the first type() it holds
	 * only the enable and join output.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void emptyWorkingDirectory() throws IOException {
		// The empty path made absolute is the process working directory; the name check stops the
		// cleanup from deleting anything if tests run from another folder.
		File dir = new File("").getAbsoluteFile();
		assertEquals("test-work", dir.getName());
		for (File file : dir.listFiles()) {
			delete(file);
		}
		// Autoflush puts each println into the buffer at once, and UTF-8 matches the
		// toString("UTF-8") reads, so § and ö compare correctly.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/**
	 * Depth first: a folder's contents go before the folder, since File.delete fails on a
	 * non-empty directory; listFiles gives null for a plain file, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	private static void writeWorlds(String yml) throws IOException {
		// Files.write does not create parent folders, so plugins/MultiWorld is made first.
		WORLDS.getParentFile().mkdirs();
		Files.write(WORLDS.toPath(), yml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * With null no file is seeded and the plugin writes its own on enable; the first test shows
	 * that this gives just "world" in SURVIVAL.
	 */
	private void start(String worldsYml) throws Exception {
		if (worldsYml != null) {
			writeWorlds(worldsYml);
		}
		// Each Server resets Bukkit's static worlds and players, so a second start in one test
		// begins with a fresh server over the same files.
		server = new Server();
	}

	/** Runs the lines and returns what they printed. */
	private String type(String... lines) throws IOException {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Loaded anew on each call, so assertions see the file as last saved.
	 */
	private static YamlConfiguration worlds() {
		return YamlConfiguration.loadConfiguration(WORLDS);
	}

	@Test
	public void enableWritesWorldsFileAndRegistersCommandAndListeners() throws Exception {
		start(null);
		// Read from the buffer directly, since type() would reset it and drop what was printed
		// while the server started.
		assertTrue(out.toString("UTF-8").contains("[MultiWorld] Loading world \"world\"...\n"));
		assertEquals("[world]", worlds().getStringList("worlds").toString());
		assertEquals("SURVIVAL", worlds().getString("world.GameMode"));
		assertTrue(type("/mw info").contains("Du bist auf §aworld"));
		assertEquals("WeatherChangeEvent allowed\n", type("weather"));
	}

	@Test
	public void listShowsLoadedGreenAndUnloadedGrey() throws Exception {
		start(null);
		type("/mw create farm NORMAL", "/mw unload farm");
		assertTrue(type("/mw list").contains("    §8» §aworld\n    §8» §7farm\n"));
	}

	@Test
	public void createMakesWorldFolderRecordAndTeleportButton() throws Exception {
		start(null);
		String said = type("/mw create farm NETHER");
		assertTrue(said.contains("Die Welt §afarm §7wurde erfolgreich erstellt!"));
		// The player stub prints a chat component's text followed by its click command, so this
		// checks that the button runs /mw tp farm.
		assertTrue(said.contains("§a§lTELEPORIEREN [click: /mw tp farm]"));
		// The world creator stub makes region/ and level.dat on first creation, so the folder
		// shows the world was created.
		assertTrue(new File("farm/region").isDirectory());
		assertEquals("[world, farm]", worlds().getStringList("worlds").toString());
		assertEquals("SURVIVAL", worlds().getString("farm.GameMode"));
		assertEquals("NETHER", worlds().getString("farm.WorldType"));
	}

	@Test
	public void createRefusesExistingNameUnknownTypeAndMissingType() throws Exception {
		start(null);
		assertTrue(type("/mw create world NORMAL").contains("§cDiese Welt ist existiert bereits!"));
		String unknown = type("/mw create moon MOON");
		// The text is Enum.valueOf's exception message: "No enum constant " plus the canonical
		// name org.bukkit.World.Environment and the bad name MOON.
		assertTrue(unknown.contains("§cNo enum constant org.bukkit.World.Environment.MOON"));
		assertNull(Bukkit.getWorld("moon"));
		assertTrue(type("/mw create moon").contains("§c/mw create <name> <NORMAL/NETHER/THE_END>"));
	}

	@Test
	public void tpMovesToLoadedWorldsAndAppliesGameMode() throws Exception {
		start(TWO_WORLDS);
		// The stub world's spawn defaults to 0, 64, 0; the teleport line comes before the game
		// mode is set.
		assertTrue(type("/mw tp other").startsWith("[teleport] other 0 64 0\n[gamemode] SURVIVAL\n§eWorld §8» §7Du bist"));
		assertEquals("§eWorld §8» §cDiese Welt existiert nicht!\n", type("/mw tp nowhere"));
		type("/mw unload other");
		assertEquals("§eWorld §8» §cDiese Welt existiert nicht!\n", type("/mw tp other"));
	}

	@Test
	public void tpWithoutGroundGivesCreativeFlight() throws Exception {
		start(null);
		// The player stub keeps this flag across teleports, so the player still has no ground on
		// arriving in world.
		server.getPlayer().setOnGround(false);
		assertTrue(type("/mw tp world").contains("Unter dir ist kein Boden!\n[gamemode] CREATIVE\n[allowflight] true\n[flying] true"));
	}

	@Test
	public void setWorldSpawnTakesPlayerBlockPosition() throws Exception {
		start(null);
		type("move 10.5 70 -4.5", "/mw setworldspawn");
		// Block coordinates are floored: 10.5 gives 10 and -4.5 gives -5, where truncation would
		// give -4.
		assertTrue(type("/mw tp world").contains("[teleport] world 10 70 -5"));
	}

	@Test
	public void loadAndUnloadFlipTheLoadedFlag() throws Exception {
		start(null);
		type("/mw create farm NORMAL");
		assertTrue(type("/mw unload farm").contains("wurde erfolgreich entladen!"));
		assertFalse(worlds().getBoolean("farm.Loaded"));
		assertTrue(type("/mw unload farm").contains("§cDiese Welt ist bereits entladen!"));
		assertTrue(type("/mw load farm").contains("wurde erfolgreich gelanden!"));
		assertTrue(worlds().getBoolean("farm.Loaded"));
		assertTrue(type("/mw load farm").contains("§cDiese Welt ist bereits geladen!"));
		assertTrue(type("/mw load nowhere").contains("§cDiese Welt existiert nicht!"));
	}

	@Test
	public void deleteMovesPlayerUnloadsUnlistsAndRemovesFolder() throws Exception {
		start(null);
		// The player is moved into farm first, so delete must take them out before unloading,
		// since the unload stub refuses while a player is in the world.
		type("/mw create farm NORMAL", "/mw tp farm");
		String said = type("/mw delete farm");
		assertTrue(said.startsWith("[teleport] world 0 64 0\n"));
		assertTrue(said.contains("Die Welt §afarm §7wurde erfolgreich entfernt!"));
		assertNull(Bukkit.getWorld("farm"));
		assertFalse(new File("farm").exists());
		assertEquals("[world]", worlds().getStringList("worlds").toString());
		assertTrue(type("/mw delete world").contains("§cDu darfst diese Welt nicht löschen!"));
		assertTrue(new File("world").exists());
		assertTrue(type("/mw delete farm").contains("§cDiese Welt existiert nicht!"));
	}

	@Test
	public void deleteKeepsWorldAnotherPlayerIsIn() throws Exception {
		start(null);
		type("/mw create farm NORMAL");
		// A second player who stays in farm; it prints to the redirected System.out like the main
		// one.
		Bukkit.players.add(new Player(Bukkit.getWorld("farm").getSpawnLocation(), System.out));
		// The unload failure is the last message, and the checks below show nothing was removed
		// from disk or from the file.
		assertTrue(type("/mw delete farm").endsWith("§cDiese Welt konnte nicht entladen werden!\n"));
		assertTrue(new File("farm/level.dat").exists());
		assertEquals("[world, farm]", worlds().getStringList("worlds").toString());
		assertEquals("SURVIVAL", worlds().getString("farm.GameMode"));
	}

	@Test
	public void reloadReadsWorldsFileAgainAndCreatesListedWorlds() throws Exception {
		start(null);
		// Written after start, so only /mw reload can pick up "other".
		writeWorlds(TWO_WORLDS);
		String said = type("/mw reload", "/mw list", "weather");
		assertTrue(said.contains("MutliWorld wurde §aerfolgreich §7neu geladen!"));
		assertTrue(said.contains("    §8» §aother"));
		// The world creator stub writes the environment name into level.dat, so NETHER shows that
		// other was created with the type from the file.
		assertEquals("NETHER", new String(Files.readAllBytes(new File("other/level.dat").toPath()), "UTF-8"));
		// world has Weather: true in the reloaded file, so the event stays allowed.
		assertTrue(said.endsWith("WeatherChangeEvent allowed\n"));
	}

	@Test
	public void helpForOtherArgumentCountsAndNoPermission() throws Exception {
		start(null);
		String help = "§eWorld §8» §c/mw create <name> <worldType>";
		assertTrue(type("/mw").contains(help));
		assertTrue(type("/mw a b c d").contains(help));
		assertEquals("", type("/mw foo"));
		// After deop the player stub reports no permission; deop itself prints nothing.
		assertEquals("§eWorld §8» §cDazu hast du keine Rechte!\n", type("deop", "/mw list"));
	}

	@Test
	public void consoleIsToldTheCommandIsForPlayers() throws Exception {
		start(null);
		out.reset();
		// This sender is not a Player but holds every permission, so the refusal is about the
		// sender type, not rights.
		MultiWorld.getInstance().getCommand("mw").execute(new CommandSender() {
			public void sendMessage(String message) {
				System.out.println(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		}, "mw", new String[] { "list" });
		assertEquals("§eWorld §8» §cDiesen Befehl können nur Spieler nutzen!\n", out.toString("UTF-8"));
	}

	@Test
	public void joinAppliesStoredGameMode() throws Exception {
		start(TWO_WORLDS);
		assertTrue(out.toString("UTF-8").contains("[gamemode] CREATIVE"));
		// world_nether has no entry in worlds.yml; its teleport line is printed before type()
		// resets the buffer.
		server.getPlayer().teleport(new WorldCreator("world_nether").createWorld().getSpawnLocation());
		assertEquals("", type("rejoin"));
	}

	@Test
	public void hungerIsCancelledWhereHungerIsNotTrue() throws Exception {
		start(TWO_WORLDS);
		assertEquals("FoodLevelChangeEvent allowed\n", type("hunger"));
		type("/mw tp other");
		assertEquals("FoodLevelChangeEvent cancelled\n", type("hunger"));
	}

	@Test
	public void weatherIsCancelledWhereWeatherIsNotTrue() throws Exception {
		start(null);
		type("/mw create farm NORMAL", "/mw tp farm");
		assertEquals("WeatherChangeEvent allowed\n", type("weather"));
		// Starts again in the same test: worlds.yml is overwritten with TWO_WORLDS and the player
		// rejoins at world's spawn.
		start(TWO_WORLDS);
		type("/mw tp other");
		assertEquals("WeatherChangeEvent cancelled\n", type("weather"));
	}

	@Test
	public void spawnFlagsSetToFalseCancelAnimalsOrMonsters() throws Exception {
		start(null);
		type("/mw create farm NORMAL", "/mw tp farm");
		assertEquals("EntitySpawnEvent allowed\nEntitySpawnEvent allowed\n", type("spawn ZOMBIE", "spawn COW"));
		// Changed in the plugin's loaded config only, not on disk, so the next spawns show the
		// listener reads the live values.
		MultiWorld.getInstance().getVar().getCfg().set("farm.Spawn.Animals", false);
		assertEquals("EntitySpawnEvent allowed\nEntitySpawnEvent cancelled\n", type("spawn ZOMBIE", "spawn COW"));
		MultiWorld.getInstance().getVar().getCfg().set("farm.Spawn.Monster", false);
		assertEquals("EntitySpawnEvent cancelled\nEntitySpawnEvent cancelled\n", type("spawn ZOMBIE", "spawn COW"));
		MultiWorld.getInstance().getVar().getCfg().set("farm.Spawn.Animals", true);
		assertEquals("EntitySpawnEvent cancelled\nEntitySpawnEvent allowed\n", type("spawn ZOMBIE", "spawn COW"));
	}

	@Test
	public void worldManagerTeleportsToServerWorlds() throws Exception {
		start(TWO_WORLDS);
		out.reset();
		new WorldManager(server.getPlayer()).teleportToWorld("other");
		new WorldManager(server.getPlayer()).teleportToWorld("nowhere");
		// The manager's missing-world message has no "§eWorld §8» " prefix, unlike the same
		// refusal through /mw tp.
		assertEquals("[teleport] other 0 64 0\nDiese Welt existiert nicht!\n", out.toString("UTF-8"));
	}
}
