package io.github.zalvalia.hologramchat.util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Reaches the running server's NMS classes by reflection, so one jar serves every version.
 */
public class NmsUtil {

    public static Class<?> stand_class = getNmsClass("EntityArmorStand");

    // The CraftBukkit server class lives in org.bukkit.craftbukkit.<version>, for example v1_12_R1.
    public static String getVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static Class<?> getNmsClass(String name) {
        try {
            return Class.forName("net.minecraft.server." + getVersion() + "." + name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    // player.getHandle().playerConnection.sendPacket(packet)
    public static void sendPacket(Player player, Object packet) {
        try {

            Object handle = player.getClass().getMethod("getHandle").invoke(player);
            Object connection = handle.getClass().getField("playerConnection").get(handle);
            connection.getClass().getMethod("sendPacket", getNmsClass("Packet")).invoke(connection, packet);

        } catch (Exception e) { e.printStackTrace(); }
    }

}
