// Stand-in for a CraftBukkit 1.12 server: only what the plug-in and the typed lines need.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** One clock in ticks, with no threads of its own: tasks run only when the server runs what is due. */
public class CraftScheduler implements BukkitScheduler {

    private long tick;
    private final List<Task> tasks = new CopyOnWriteArrayList<>();

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return runTaskLaterAsynchronously(plugin, task, 0);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(task, tick + delay);
        tasks.add(scheduled);
        return scheduled;
    }

    /** Runs each task that is due, those that they schedule for now included, in the order scheduled. */
    public void runDue() {
        for (Task due; (due = tasks.stream().filter(task -> task.at <= tick).findFirst().orElse(null)) != null; ) {
            tasks.remove(due);
            due.runnable.run();
        }
    }

    public void advance(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            runDue();
        }
    }

    private class Task implements BukkitTask {

        final Runnable runnable;
        final long at;

        Task(Runnable runnable, long at) {
            this.runnable = runnable;
            this.at = at;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }

    }

}
