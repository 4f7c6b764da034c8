// Stand-in for the Minecraft 1.12 server internals that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class Entity {

    private static int lastId;

    private final int id = ++lastId;
    public double locX, locY, locZ;
    public String customName;
    public boolean customNameVisible, noGravity, invisible;

    public int getId() {
        return id;
    }

    /**
     * Yaw and pitch are dropped here, unlike the server's Entity, which keeps them.
     */
    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        locX = x;
        locY = y;
        locZ = z;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

}
