// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

    /** Runs the task after delay ticks, 20 to the second. */
    BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay);

}
