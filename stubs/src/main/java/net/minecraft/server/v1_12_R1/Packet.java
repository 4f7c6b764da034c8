// Stand-in for the Minecraft 1.12 server internals that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

/** A packet's toString tells what it carries. */
public interface Packet {
}
