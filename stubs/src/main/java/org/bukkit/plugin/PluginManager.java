// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    void registerEvents(Listener listener, Plugin plugin);

    /** Calls each registered @EventHandler method whose parameter type fits the event. */
    void callEvent(Event event);

}
