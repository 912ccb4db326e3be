package com.minelin.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onPlayerChat(AsyncPlayerChatEvent ev) {
		// canStart is false only while a game is running, so chat is matched against answers only
		// then. The game is read once, as the main thread may end it meanwhile and set it to null.
		final Game game = ChatGameCont.activeGame;
		if (!ChatGameCont.canStart && game != null) {
			final Player player = ev.getPlayer();
			// Color codes are translated before stripping so typed "&" codes cannot change whether
			// a message matches.
			String msg = ChatColor.translateAlternateColorCodes('&', ev.getMessage());
			msg = ChatColor.stripColor(msg);
		
			for (String str : game.getAnswers()) {
				str = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', str));
					// A message also wins if it merely begins or ends with an answer, so "2 is it"
					// counts for the answer "2".
					if (msg.equalsIgnoreCase(str) || msg.startsWith(str) || msg.endsWith(str)) {
						// Chat runs async, so the win is handled on the main thread
						Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
						    @Override
						    public void run() {
						    	// Another answer sent in the same tick may have won already, or this game
						    	// may have ended and another begun.
						    	if (!ChatGameCont.canStart && ChatGameCont.activeGame == game) {
						    		ChatGameCont.gameWin(player);
						    	}
						    }
						});
					// Return after the first match so one message schedules at most one win.
					return;
				}
			}
		}

	}
}
