package org.bukkit.command;

import java.util.List;

/** Stand-in for what offers the next word of a command being typed. */
public interface TabCompleter {
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
