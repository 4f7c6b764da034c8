// Stand-in for the Minecraft 1.12 server internals that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

import java.util.Arrays;

public class PacketPlayOutEntityDestroy implements Packet {

    private final String carried;

    public PacketPlayOutEntityDestroy(int... ids) {
        carried = "destroy " + Arrays.toString(ids);
    }

    @Override
    public String toString() {
        return carried;
    }

}
