package org.bukkit.event;

/** Stand-in for the order in which handlers see an event. */
public enum EventPriority {
	/**
	 * Only two of Bukkit's six priorities.
	 */
	NORMAL, HIGH
}
