// Stand-in for the Minecraft 1.12 server internals that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

import java.util.function.Consumer;

/** Hands each packet to the client, here whatever prints it. */
public class PlayerConnection {

    private final Consumer<Packet> client;

    public PlayerConnection(Consumer<Packet> client) {
        this.client = client;
    }

    public void sendPacket(Packet packet) {
        client.accept(packet);
    }

}
