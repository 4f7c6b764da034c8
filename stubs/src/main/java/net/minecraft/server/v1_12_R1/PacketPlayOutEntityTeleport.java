// Stand-in for the Minecraft 1.12 server internals that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

import java.util.Locale;

public class PacketPlayOutEntityTeleport implements Packet {

    private final String carried;

    public PacketPlayOutEntityTeleport(Entity entity) {
        carried = String.format(Locale.ROOT, "teleport %d %.2f %.2f %.2f", entity.getId(), entity.locX, entity.locY, entity.locZ);
    }

    @Override
    public String toString() {
        return carried;
    }

}
