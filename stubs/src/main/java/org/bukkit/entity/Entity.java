// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    /** A copy of where the entity is. */
    Location getLocation();

    World getWorld();

    UUID getUniqueId();

}
