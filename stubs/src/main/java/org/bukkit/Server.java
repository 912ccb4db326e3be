package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server: a plain console server. It loads each jar in plugins/ through
 * its plugin.yml, ticks the scheduler 20 times a second and takes typed lines on the main thread:
 * "join NAME" or "join NAME op", "NAME: text" (chat, or a command when it starts with "/"),
 * "tab NAME: /command args", "stop", or else a command typed at the console.
 */
public class Server {
	private final File folder;
	private final Logger logger = Logger.getLogger("Server");
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private volatile boolean running = true;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in, "UTF-8");
			while (in.hasNextLine()) {
				String line = in.nextLine();
				server.scheduler.runTask(null, () -> server.handle(line));
			}
			server.scheduler.runTask(null, () -> server.handle("stop"));
		});
		reader.setDaemon(true);
		reader.start();
		while (server.running) {
			server.scheduler.tick();
			Thread.sleep(50);
		}
		System.exit(0);
	}

	/** Loads a plugin from a jar or a folder of classes through its plugin.yml, then enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + name), name);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		declared.forEach((command, settings) -> commands.put(command, new PluginCommand(String.valueOf(settings.get("usage")))));
		plugins.add(plugin);
		logger.info("Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
	}

	/** Handles one typed line; the console server calls it on the main thread. */
	public void handle(String line) {
		String[] words = line.split(" ");
		int colon = line.indexOf(": ");
		if (line.equals("stop")) {
			for (JavaPlugin plugin : plugins) {
				logger.info("Disabling " + plugin.getName());
				plugin.onDisable();
			}
			plugins.clear();
			running = false;
		} else if (words[0].equals("join") && words.length > 1) {
			players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op")));
			System.out.println(words[1] + " joined the game");
		} else if (words[0].equals("tab") && colon > 0) {
			String[] typed = line.substring(colon + 2).replaceFirst("^/", "").split(" ", -1);
			PluginCommand command = commands.get(typed[0]);
			System.out.println(command.getTabCompleter().onTabComplete(players.get(line.substring(4, colon)), command,
					typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
		} else if (colon > 0 && players.containsKey(line.substring(0, colon))) {
			chat(players.get(line.substring(0, colon)), line.substring(colon + 2));
		} else {
			dispatchCommand(console, line);
		}
	}

	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			dispatchCommand(player, text.substring(1));
			return;
		}
		// Chat events run off the main thread, as on a real server.
		CompletableFuture.runAsync(() -> pluginManager.callEvent(new AsyncPlayerChatEvent(player, text))).join();
		// Chat only goes to standard output, never to any player's received list, unlike a server
		// that delivers it; message counts in the tests depend on this.
		System.out.println("<" + player.getName() + "> " + text);
	}

	/** Runs a plugin's command; any other command is only printed as run by the sender. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		// Unknown commands are not run: the sender only gets "ran /" plus the line, which the
		// tests read to check reward commands.
		if (command == null) {
			sender.sendMessage("ran /" + commandLine);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.received.add(message);
		}
		console.received.add(message);
		System.out.println("[broadcast] " + ChatColor.stripColor(message));
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Logger getLogger() {
		return logger;
	}
}
