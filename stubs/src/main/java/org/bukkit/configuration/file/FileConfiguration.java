package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** Stand-in for a configuration kept in a file, with defaults that options().copyDefaults(true) copies in. */
public class FileConfiguration extends ConfigurationSection {
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfiguration(Map<String, Object> values) {
		super(values);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		/** Copies each default whose path holds no value yet. */
		public Options copyDefaults(boolean copy) {
			// Copies now; Bukkit only sets a flag here.
			if (copy) {
				defaults.forEach((path, value) -> {
					if (get(path) == null) {
						set(path, value);
					}
				});
			}
			return this;
		}
	}
}
