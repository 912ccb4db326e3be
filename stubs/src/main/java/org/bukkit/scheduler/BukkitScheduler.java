package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for the server's scheduler: tasks run on the main thread at ticks, 20 a second. */
public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long currentTick;

	/** Runs the task at the next tick; safe to call from any thread. */
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		// Accepts a null plugin; Bukkit rejects it.
		return schedule(task, 0, 0);
	}

	synchronized BukkitTask schedule(Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(delay, 1), period);
		tasks.add(scheduled);
		return scheduled;
	}

	/** Moves on one tick and runs the tasks that are due; a test calls it instead of waiting. */
	public void tick() {
		List<BukkitTask> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			tasks.removeIf(task -> task.cancelled);
			for (BukkitTask task : tasks) {
				if (task.nextTick <= currentTick) {
					due.add(task);
					task.nextTick += task.period;
				}
			}
			tasks.removeIf(task -> task.period <= 0 && task.nextTick <= currentTick);
		}
		for (BukkitTask task : due) {
			try {
				if (!task.cancelled) {
					task.task.run();
				}
			} catch (RuntimeException e) {
				Bukkit.getLogger().log(Level.WARNING, "A scheduled task threw an exception", e);
			}
		}
	}
}
