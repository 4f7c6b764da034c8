// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit.scheduler;

public interface BukkitTask {

    /** Keeps the task from running, if it has not run yet. */
    void cancel();

}
