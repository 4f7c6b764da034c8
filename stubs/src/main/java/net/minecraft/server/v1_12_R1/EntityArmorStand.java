// Stand-in for the Minecraft 1.12 server internals that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class EntityArmorStand extends EntityLiving {

    public EntityArmorStand(World world) {
    }

}
