// Stand-in for a CraftBukkit 1.12 server: only what the plug-in and the typed lines need.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/** Each packet sent to the player is received as "<- " and what it carries. */
public class CraftPlayer extends CraftCommandSender implements Player {

    private final UUID uuid = UUID.randomUUID();
    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(packet -> receive("<- " + packet)));
    Location location;

    public CraftPlayer(String name, boolean op, List<String> permissions, Location location) {
        super(name, op, permissions);
        this.location = location;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    public EntityPlayer getHandle() {
        return handle;
    }

}
