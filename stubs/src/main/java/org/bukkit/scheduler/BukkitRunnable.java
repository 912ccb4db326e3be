package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for a task that puts itself on the server's scheduler; delays and periods are in ticks. */
public abstract class BukkitRunnable implements Runnable {
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		// Plugin ignored; no rescheduling check.
		return Bukkit.getScheduler().schedule(this, delay, period);
	}

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return Bukkit.getScheduler().schedule(this, delay, 0);
	}
}
