package org.bukkit.command;

/** Stand-in for the server's console, which has every permission. */
public class ConsoleCommandSender extends CommandSender {
	public ConsoleCommandSender() {
		super("CONSOLE", true);
	}
}
