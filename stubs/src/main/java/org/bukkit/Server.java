// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    BukkitScheduler getScheduler();

    PluginManager getPluginManager();

    ConsoleCommandSender getConsoleSender();

    /** The online player with this id, or null. */
    Player getPlayer(UUID id);

    /** The command that plugin.yml declares under this name or alias, or null. */
    PluginCommand getPluginCommand(String name);

}
