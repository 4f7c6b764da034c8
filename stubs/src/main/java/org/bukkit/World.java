// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Entity;

public interface World {

    String getName();

    /** The entities of this world no farther from the location than x, y and z on each axis. */
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

}
