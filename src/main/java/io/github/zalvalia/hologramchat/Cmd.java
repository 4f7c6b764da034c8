/*
 * Handles the plugin's command. Operators get a short help screen when they give no argument or an
 * unknown one, and "reload" re-reads the configuration through Config and then Variables. Anyone
 * else only gets a line naming the plugin and its version from the plugin description.
 */
package io.github.zalvalia.hologramchat;

import io.github.zalvalia.hologramchat.config.Config;
import io.github.zalvalia.hologramchat.config.Variables;
import io.github.zalvalia.hologramchat.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Cmd implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        // Every non-operator gets the version line, so only operators can reach reload.
        if (sender.isOp()) {

            if (args.length == 0) {
                sender.sendMessage(Util.c("&8&m--------&r &cHologramChat &8&m--------"));
                sender.sendMessage(" ");
                sender.sendMessage(Util.c(" &f/hc reload &7-> Reloads plugin configuration."));
                sender.sendMessage(" ");
                sender.sendMessage(Util.c("&8&m-----------------------------"));
            } else if (args[0].equalsIgnoreCase("reload")) {

                // Same order as onEnable, where Config is set up before Variables.loadVariables
                // runs.
                Config.getInstance().reload();
                Variables.loadVariables();
                sender.sendMessage(Util.c("&aPlugin configuration has been reloaded."));

            } else {
                sender.sendMessage(Util.c("&8&m--------&r &cHologramChat &8&m--------"));
                sender.sendMessage(" ");
                sender.sendMessage(Util.c(" &f/hc reload &7-> Reloads plugin configuration."));
                sender.sendMessage(" ");
                sender.sendMessage(Util.c("&8&m-----------------------------"));
            }

        } else {

            sender.sendMessage(Util.c("&7This server uses &cHologramChat "+ Main.getInstance().getDescription().getVersion() +"&7, by &cHoloDev&7."));

        }

        // Returning true in every branch means Bukkit never prints the command's usage text.
        return true;

    }
}
