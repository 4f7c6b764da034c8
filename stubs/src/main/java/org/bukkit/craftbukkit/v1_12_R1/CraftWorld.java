// Stand-in for a CraftBukkit 1.12 server: only what the plug-in and the typed lines need.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.Collection;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/** A world whose only entities are the online players in it. */
public class CraftWorld implements World {

    private final String name;
    private final Collection<CraftPlayer> players;
    private final net.minecraft.server.v1_12_R1.World handle = new net.minecraft.server.v1_12_R1.World();

    public CraftWorld(String name, Collection<CraftPlayer> players) {
        this.name = name;
        this.players = players;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return players.stream().filter(player -> player.getWorld() == this
                && Math.abs(player.location.getX() - location.getX()) <= x
                && Math.abs(player.location.getY() - location.getY()) <= y
                && Math.abs(player.location.getZ() - location.getZ()) <= z).collect(Collectors.toList());
    }

    public net.minecraft.server.v1_12_R1.World getHandle() {
        return handle;
    }

}
