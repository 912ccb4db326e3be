/*
 * Plugin entry point. On enable it stores itself in a static field that the other classes use for
 * scheduling and config access. It then loads the config, registers the chat listener, starts the
 * game timer and hooks up the command. Config values are cached in static fields, and loadConfig
 * refreshes them, including when an admin reloads.
 */
package com.minelin.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
		/**
		 * Keys directly under the questions section, each naming one normal-mode question.
		 */
		public static ArrayList<String> allQuestions = new ArrayList<String>();
		/**
		 * Set at the start of onEnable; every other class reaches the scheduler and config through
		 * it.
		 */
		public static Plugin plugin; 
		public static String prefix = "";
		public static String globalWinMsg = "";
		public static String noOneWinMsg = "";
		public static String playerWinMsg = "";
		public static String unscrambleMsg = "";
		public static String mathMsg = "";
		public static String speedClickMsg = "";
		public static String speedClickWord = "";
		/**
		 * minTime and maxTime are seconds bounding the random wait between games; timeOutTime is
		 * how many seconds a round lasts unanswered.
		 */
		public static float minTime;
		public static float maxTime;
		public static float timeOutTime;
		public static ArrayList<String> words;
		/**
		 * Lower-case mode names; the config key speedClick maps to speedclick, which Game and the
		 * command compare against.
		 */
		public static ArrayList<String> enabledModes = new ArrayList<String>();
		public static ArrayList<String> winnerCommands = new ArrayList<String>();
		public static Boolean enablePlayerWinMsg;

	
	@Override
	public void onEnable() {
		Main.plugin = this;
		// Runs after plugin is set, because loading reads Main.plugin.
		loadConfig();
		getServer().getPluginManager().registerEvents(new ChatEvent(), this);
		// Starts after the config is loaded, because the timer draws its first wait from minTime
		// and maxTime.
		ChatGameCont.createTimer();
		getCommand("chatgames").setExecutor(new Command());
		getCommand("chatgames").setTabCompleter(new CommandTab());
		Bukkit.getLogger().info("Thanks for using ChatGames :D");
		Bukkit.getLogger().info("Plugin made by plugindev42");
	}
	
	@Override 
	public void onDisable() {
		Bukkit.getLogger().info("Thanks for using ChatGames :D");
		Bukkit.getLogger().info("Plugin made by plugindev42");
	}
	
	public static void loadConfig() {
        File configFile = new File(Main.plugin.getDataFolder(), "config.yml");
        FileConfiguration config = Main.plugin.getConfig();
        // These defaults are added and saved only when no config.yml exists yet.
        if (!configFile.exists()) {
        	config.addDefault("minTime", 400);
        	config.addDefault("maxTime", 600);
        	config.addDefault("timeoutTime", 60);
            config.addDefault("prefix", "&eChat&6Games&9▸");
            config.addDefault("globalWinMsg", "%prefix% &a%player%&7 Won in &e%time%&7 seconds!");
            config.addDefault("playerWinMsg", "%prefix% &7You won!");
            config.addDefault("enablePlayerWinMsg", false);
            config.addDefault("noOneWinMsg", "%prefix% &7No one won! The answer was: &a%answer%");
            config.addDefault("unscrambleMsg", "&7Unscrmable the word: &a%word%");
            config.addDefault("mathMsg", "&7What is: &a%math%");
            config.addDefault("speedClickMsg", "&7The first one who clicks %word%&7 will receive a reward.");
            config.addDefault("speedClickWord", "&a&nHERE");
            config.addDefault("typesEnabled.normal", true);
            config.addDefault("typesEnabled.math", true);
            config.addDefault("typesEnabled.unscramble", true);
            config.addDefault("typesEnabled.speedClick", true);
            config.addDefault("winnerCommands", new ArrayList<String>(Arrays.asList("give %player% diamond 1"))); 
            config.addDefault("questions.examle.ask", "&7What is &a1 + 1?");
            config.addDefault("questions.examle.answers", new ArrayList<String>(Arrays.asList("two","2"))); 
            config.addDefault("questions.examle.rewardCommands", new ArrayList<String>(Arrays.asList("say %player% won")));
        	// copyDefaults copies the defaults into the values, so saveConfig writes them to the
        	// new file.
        	config.options().copyDefaults(true);
        	Main.plugin.saveConfig();
        } 
        Main.loadConfigVars();
	}
	
	
	public static void loadConfigVars() {
		FileConfiguration config = Main.plugin.getConfig();
		// getKeys(false) takes only the direct children, so each question id is counted once, not
		// its ask, answers or rewardCommands entries.
		ConfigurationSection QSection = config.getConfigurationSection("questions"); 
	    Main.allQuestions = new ArrayList<String>(QSection.getKeys(false));
		// The prefix is translated first, because the messages below embed it through
		// replacePrefix.
		Main.prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"));
		Main.globalWinMsg = replacePrefix(ChatColor.translateAlternateColorCodes('&', config.getString("globalWinMsg")));
		Main.playerWinMsg = replacePrefix(ChatColor.translateAlternateColorCodes('&', config.getString("playerWinMsg")));
		Main.noOneWinMsg = replacePrefix(ChatColor.translateAlternateColorCodes('&', config.getString("noOneWinMsg")));
		Main.unscrambleMsg = replacePrefix(ChatColor.translateAlternateColorCodes('&', config.getString("unscrambleMsg")));
		Main.speedClickMsg = replacePrefix(ChatColor.translateAlternateColorCodes('&', config.getString("speedClickMsg")));
		// The click word gets colour codes but no prefix, since it is placed inside the speedclick
		// message.
		Main.speedClickWord = ChatColor.translateAlternateColorCodes('&', config.getString("speedClickWord"));
		Main.mathMsg = replacePrefix(ChatColor.translateAlternateColorCodes('&', config.getString("mathMsg")));
		// These three are read as whole numbers of seconds and stored as floats.
		Main.timeOutTime = config.getInt("timeoutTime");
		Main.minTime = config.getInt("minTime");
		Main.maxTime = config.getInt("maxTime");
		Main.winnerCommands = (ArrayList<String>) config.getStringList("winnerCommands");
		Main.enablePlayerWinMsg = config.getBoolean("enablePlayerWinMsg");
		Main.enabledModes = new ArrayList<String>();
		// Normal mode is enabled only when at least one question exists, so Game always has a key
		// to draw.
		if (config.getBoolean("typesEnabled.normal")  && Main.allQuestions.size() > 0) {
			Main.enabledModes.add("normal");
		}
		if (config.getBoolean("typesEnabled.math")) {
			Main.enabledModes.add("math");
		}
		if (config.getBoolean("typesEnabled.unscramble")) {
			Main.enabledModes.add("unscramble");
		}
		if (config.getBoolean("typesEnabled.speedClick")) {
			Main.enabledModes.add("speedclick");
		}
		
		File wordsConfigFile = new File(Main.plugin.getDataFolder(), "words.yml");
		// saveResource copies the bundled words.yml into the data folder only when it is missing;
		// false means an existing file is not overwritten.
		if (!wordsConfigFile.exists()) {
			Main.plugin.saveResource("words.yml", false);
		}
		
		YamlConfiguration wordsConfig = YamlConfiguration.loadConfiguration(wordsConfigFile);
		
		Main.words = (ArrayList<String>) wordsConfig.getStringList("words");
		
	}
	
	public static String replacePrefix (String text) {
		// Replaces every %prefix% with the translated prefix.
		return text.replaceAll("%prefix%", Main.prefix);
	}
	
}
