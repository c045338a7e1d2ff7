/*
 * Keeps per-world settings in a YAML file in the plugin folder, loaded once when the object is
 * built and rewritten after each change. A "worlds" list names the registered worlds, and each
 * world has its own section with Loaded, GameMode, WorldType, Weather, Hunger and Spawn flags.
 * createWorldFile adds a world to both, unloadWorld removes both once the server has unloaded the
 * world, and load and unload only flip the Loaded flag. Save errors are printed, not thrown.
 */
package de.dorrorio.multiworld.storage;

import de.dorrorio.multiworld.MultiWorld;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

public class Var {
	private MultiWorld instance = MultiWorld.getInstance();
	private File file = new File("plugins//MultiWorld//worlds.yml");
	/**
	 * Read only here, so each later save writes this in-memory state over whatever the file holds
	 * by then.
	 */
	private YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	private String pr = "§eWorld §8» ";
	private String noPerm = pr + "§cDazu hast du keine Rechte!";
	
	
	public String getNoPerm() {
		return noPerm;
	}
	
	public String getPr() {
		return pr;
	}
	private ArrayList<EntityType> unfriendly = new ArrayList<>();
	
	public void createWorldFile(String world, GameMode gameMode, World.Environment environment){
		List<String> worlds = cfg.getStringList("worlds");
		// No duplicate check: creating the same name twice lists it twice.
		worlds.add(world);
		cfg.options().copyDefaults(true);
		cfg.options().copyHeader(true);
		cfg.set("worlds", worlds);
		// With copyDefaults on, these defaults are written on save, but values already set for the
		// world stay as they are.
		cfg.addDefault(world+".Loaded", true);
		cfg.addDefault(world+".GameMode", gameMode.toString());
		cfg.addDefault(world+".WorldType", environment.toString());
		cfg.addDefault(world+".Weather", true);
		cfg.addDefault(world+".Hunger",	true);
		cfg.addDefault(world+".Spawn."	 +"Animals", true);
		cfg.addDefault(world+".Spawn."	 +"Monster", true);
		try {
			cfg.save(file);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		} 
		
	}
	public boolean isLoaded(String world){
		// A missing key reads as false, so an unknown world counts as not loaded.
		return cfg.getBoolean(world+".Loaded");
	}
	public boolean existsWorld(String world){
		List<String> worlds = cfg.getStringList("worlds");
		return worlds.contains(world);
	}
	public List<String> getWorlds(){
		return cfg.getStringList("worlds");
	}
	
	public File getFile() {
		return file;
	}
	public YamlConfiguration getCfg() {
		return cfg;
	}
	public boolean unloadWorld(String world){
		// Chunks are saved before the config section is dropped; setting the world key to null
		// removes all its settings. If the server keeps the world, nothing is dropped.
		if (!Bukkit.unloadWorld(world, true)) {
			return false;
		}
		List<String> worlds = cfg.getStringList("worlds");
		// Removes only the first occurrence of the name.
		worlds.remove(world);
		cfg.set("worlds", worlds);
		cfg.set(world, null);
		try {
			cfg.save(file);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		} 
		return true;
	}
	/**
	 * Recurses depth-first, so a directory is emptied before it is deleted; the result reports
	 * only whether the top-level path itself was removed.
	 */
	public boolean deleteWorld(File path) {
	    if(path.exists()) {
	      File[] files = path.listFiles();
	      for(int i=0; i<files.length; i++) {
	         if(files[i].isDirectory()) {
	           deleteWorld(files[i]);
	         }
	         else {
	           files[i].delete();
	         }
	      }
	    }
	    return(path.delete());
	  }
	  public void load(String world){
		  cfg.set(world+".Loaded", true);
		  try {
			cfg.save(file);
		} catch (IOException e) {
			 System.out.println(e.getMessage());
		}
		  
	  }  
	  public void unload(String world){
		  cfg.set(world+".Loaded", false);
		  try {
			cfg.save(file);
		} catch (IOException e) {
			 System.out.println(e.getMessage());
		}
		  
	  }
	  /**
	   * Each call appends the list again, so calling it twice gives duplicate entries.
	   */
	  public void fillArrays(){
			unfriendly.add(EntityType.ZOMBIE);
			unfriendly.add(EntityType.SKELETON);
			unfriendly.add(EntityType.SPIDER);
			unfriendly.add(EntityType.CAVE_SPIDER);
			unfriendly.add(EntityType.CREEPER);
			unfriendly.add(EntityType.PIG_ZOMBIE);
			unfriendly.add(EntityType.ENDERMAN);
			unfriendly.add(EntityType.ENDER_DRAGON);
			unfriendly.add(EntityType.ENDERMITE);
			unfriendly.add(EntityType.SILVERFISH);
		}
		public ArrayList<EntityType> getUnfriendly() {
			return unfriendly;
		}
		
	
	
}
