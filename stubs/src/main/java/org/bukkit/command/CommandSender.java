package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Stand-in for whoever sends commands: an op has every permission, anyone else none. It keeps and
 * prints each message it is sent.
 */
public class CommandSender {
	public final List<String> received = new ArrayList<>();
	private final String name;
	private final boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/**
	 * Ignores which permission; Bukkit grants non-ops permissions defaulting true.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}
}
