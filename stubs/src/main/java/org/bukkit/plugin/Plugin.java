package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for a loaded plugin, with the members the plugin calls on itself. */
public interface Plugin {
	Server getServer();

	File getDataFolder();

	FileConfiguration getConfig();

	void reloadConfig();

	void saveConfig();

	void saveResource(String name, boolean replace);
}
