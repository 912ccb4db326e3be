package com.minelin.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Offers, for the first argument, what Command accepts from the sender and starts with what was
 * typed.
 */
public class CommandTab implements TabCompleter {
	@Override
	public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command cmd, String alias, String[] args) {
		ArrayList<String> offered = new ArrayList<String>();
		if (args.length == 1) {
			if (sender.hasPermission("chatgames.command")) {
				offered.addAll(Main.enabledModes);
			}
			if (sender.hasPermission("chatgames.command.admin")) {
				offered.add("reload");
			}
			// Only what was typed is lowercased, so "M" offers "math". With no argument or more
			// than one, the list stays empty.
			offered.removeIf(option -> !option.startsWith(args[0].toLowerCase()));
		}
		return offered;
	}
}
