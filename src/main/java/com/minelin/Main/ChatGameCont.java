/*
 * Runs the chat-game cycle. A repeating timer starts a random enabled game once a random wait in
 * seconds has passed. startGame broadcasts the question and arms a timeout, and gameWin or gameEnd
 * close the round and draw a new wait. canStart is the shared state: it is true between games and
 * false while one runs, and ChatEvent and the command handler read it together with activeGame
 * before acting.
 */
package com.minelin.Main;

import java.text.DecimalFormat;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ChatGameCont {
	public static BukkitTask timerRunnable;
	/**
	 * Wait in whole seconds before the next game; the cast drops the fraction, so a draw of 437.8
	 * becomes 437.
	 */
	public static long randomTime;
	/**
	 * Millisecond time at which the current wait began; createTimer, gameWin and gameEnd reset it.
	 */
	private static long startTime;
	public static Game activeGame;
	/**
	 * Boxed and null until createTimer sets it, so createTimer must run before anything unboxes
	 * it.
	 */
	public static Boolean canStart; 
	/**
	 * Start of the running round, used only for the %time% shown by gameWin.
	 */
	public static long gameStartTime;
	public static BukkitTask timeOutRunnable;

	
	public static void createTimer () {
		randomTime = (long) Utils.getRandomFloatInRange(Main.minTime, Main.maxTime);
		startTime = System.currentTimeMillis();
		canStart = true;
		// First check runs at once, then every 600 ticks, so a game can start up to that long
		// after randomTime is reached.
		timerRunnable = new BukkitRunnable() {
		    @Override
		    public void run() {
		        long currentTime = System.currentTimeMillis();
		        // Milliseconds become seconds, e.g. 450000 ms gives 450.0, which is compared with
		        // randomTime.
		        float elapsedTime = currentTime - startTime;
		        elapsedTime = (float) (elapsedTime * 0.001);
		        // A game starts only while none is running and more than one player is online;
		        // otherwise the check repeats on the next run.
		        if (ChatGameCont.canStart && elapsedTime >= randomTime && Bukkit.getOnlinePlayers().size() > 1) {
		        	ChatGameCont.startGame();
		        }
		    }
		}.runTaskTimer(Main.plugin, 0, 10*60);
	}
	
	public static void startTimeOut() {
		// Runs once after timeOutTime seconds at 20 ticks each, e.g. 60 gives 1200 ticks.
		timeOutRunnable = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	// A round already won has set canStart back to true, so the timeout then does
		    	// nothing.
		    	if (!canStart) {
		    		ChatGameCont.gameEnd();
		    		canStart = true; 
		    	}
		    }
		}.runTaskLater(Main.plugin, (long) (20 * Main.timeOutTime));
	}
	
	public static void startGame(String type) {
		gameStartTime = System.currentTimeMillis();
		activeGame = new Game(type);
		// Cancelling the previous timeout keeps it from ending this new round early.
		if (ChatGameCont.timeOutRunnable != null) {
			ChatGameCont.timeOutRunnable.cancel();
		}
		ChatGameCont.startTimeOut();
		if (type.equalsIgnoreCase("speedclick")) {
			// The question is split around %word%; the text before and after stays plain, and the
			// click word between them runs /chatgames click.
			TextComponent first = new TextComponent(activeGame.getQuestion().split("%word%")[0]);
			TextComponent clickT = new TextComponent(Main.speedClickWord);
			clickT.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/chatgames click"));
			TextComponent after = new TextComponent(activeGame.getQuestion().split("%word%")[1]);
			first.addExtra(clickT);
			first.addExtra(after);
			for (Player player : Main.plugin.getServer().getOnlinePlayers()) {
				player.spigot().sendMessage(first);
			}
		} else {
			Bukkit.broadcastMessage(activeGame.getQuestion());
		}
		// Set only after the question is out, so the round counts as running from here.
		canStart = false;
	}
	
	public static void startGame() {
			// Returns null when no mode is enabled, and then nothing starts and canStart stays
			// true.
			String pickedGame = Utils.getRandomString(Main.enabledModes);
			if (pickedGame != null) {
				startGame(pickedGame);
			}
	}
	
	public static void gameWin(Player player) {
		// Set first so answers or clicks handled after this see no running game and cannot win
		// again.
		canStart = true; 
		long currentTime = System.currentTimeMillis();
        float elapsedTime = currentTime - gameStartTime;
        elapsedTime = (float) (elapsedTime * 0.001);
        // One decimal place, e.g. 12340 ms gives 12.3; times under a second print without a
        // leading zero, such as .5.
        DecimalFormat numberFormat = new DecimalFormat("#.0");
        String timeString = numberFormat.format(elapsedTime);
        Bukkit.broadcastMessage(Main.globalWinMsg.replaceAll("%player%", player.getName()).replaceAll("%time%", timeString));
        if (Main.enablePlayerWinMsg) {
        	player.sendMessage(Main.playerWinMsg.replaceAll("%player%", player.getName()).replaceAll("%time%", timeString));
        }
        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        // Each reward command runs as the console, with %player% filled in and colour codes
        // translated.
        for (String cmd : activeGame.getCommands()) {
        	Bukkit.dispatchCommand(console, ChatColor.translateAlternateColorCodes('&', cmd.replaceAll("%player%", player.getName())));
        }
        // A new wait starts from the win, with a fresh random length.
        startTime = System.currentTimeMillis();
		randomTime = (long) Utils.getRandomFloatInRange(Main.minTime, Main.maxTime);
	}
	
	public static void gameEnd() {
		if (ChatGameCont.activeGame != null && ChatGameCont.activeGame.getActiveType() != null) {
			// Speedclick rounds have no answers, so only other modes reveal the first listed
			// answer.
			if (!ChatGameCont.activeGame.getActiveType().equalsIgnoreCase("speedclick")) {
				Bukkit.broadcastMessage(Main.noOneWinMsg.replaceAll("%answer%", ChatGameCont.activeGame.getAnswers().get(0)));
			}
		}
		startTime = System.currentTimeMillis();
		randomTime = (long) Utils.getRandomFloatInRange(Main.minTime, Main.maxTime);
		// Cleared so ChatEvent stops matching chat against this round.
		ChatGameCont.activeGame = null;
		canStart = true;
	}
	
	
}
