// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any earlier server, unlike Bukkit, which throws once a server is set.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

}
