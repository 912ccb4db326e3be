package com.minelin.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {

		// /chatgames reload
		if (sender.hasPermission("chatgames.command.admin")) {
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					// The running game is ended before reloading so it does not keep settings that
					// no longer exist; a game already won is not announced again.
					if (!ChatGameCont.canStart) {
						ChatGameCont.gameEnd();
					}
					Main.plugin.reloadConfig();
					Main.loadConfig();
					sender.sendMessage(Main.replacePrefix("%prefix% " + ChatColor.GREEN + "Config reloaded successfully"));
					return true;
				}
			}
		}
		// /chatgames <type>
		if (sender.hasPermission("chatgames.command")) {
			// With arguments, the first must be "click" or an enabled mode name; with none, a
			// random enabled mode starts.
			if (args.length > 0) {
				
				if (args[0].equalsIgnoreCase("click")) {
					// Only a player can win; the console or a command block gets nothing.
					if (sender instanceof Player && isClickGameRunning()) {
						ChatGameCont.gameWin((Player) sender);
					}
					return true;
				}
				
				for (String type : Main.enabledModes) {
					if (args[0].equalsIgnoreCase(type)) {
						if (ChatGameCont.canStart) {
							ChatGameCont.startGame(type);
						} else {
							sender.sendMessage(Main.replacePrefix("%prefix% " + ChatColor.RED + "Game already running!"));
						}
						return true;
					}	
				}
				
			} else {
				if (ChatGameCont.canStart) {
					ChatGameCont.startGame();
				} else {
					sender.sendMessage(Main.replacePrefix("%prefix% " + ChatColor.RED + "Game already running!"));
				}
				return true;
			}
		}
		
		// Players without the command permission may still claim a speed click.
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("click")) {
				if (sender instanceof Player && isClickGameRunning()) {
					ChatGameCont.gameWin((Player) sender);
				}
				return true;
			}
		}
		
		return false;
	}

	/**
	 * A click wins only while a speed click game is running, so repeated clicks after a win do
	 * nothing.
	 */
	private static boolean isClickGameRunning() {
		return !ChatGameCont.canStart && ChatGameCont.activeGame != null
				&& "speedclick".equalsIgnoreCase(ChatGameCont.activeGame.getActiveType());
	}
}
