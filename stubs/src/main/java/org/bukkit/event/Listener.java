package org.bukkit.event;

/** Stand-in for a class whose @EventHandler methods handle events. */
public interface Listener {
}
