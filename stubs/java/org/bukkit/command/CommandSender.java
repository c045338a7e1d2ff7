// Stand-in for the Bukkit server API (served by no registry we reach), from what MultiWorld calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);
}
