// Stand-in for the Minecraft 1.12 server internals that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

import java.util.Locale;

public class PacketPlayOutSpawnEntityLiving implements Packet {

    private final String carried;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        carried = String.format(Locale.ROOT, "spawn %d \"%s\" %.2f %.2f %.2f", entity.getId(), entity.customName, entity.locX, entity.locY, entity.locZ);
    }

    @Override
    public String toString() {
        return carried;
    }

}
