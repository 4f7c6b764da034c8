/*
 * Plugin entry point. On enable it stores itself for getInstance, builds Config, loads Variables,
 * registers the Events listener, sets Cmd as the hologramchat command's executor and logs a
 * banner. On disable it logs a banner and calls Config's reload.
 */
package io.github.zalvalia.hologramchat;

import io.github.zalvalia.hologramchat.config.Config;
import io.github.zalvalia.hologramchat.config.Variables;
import io.github.zalvalia.hologramchat.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main main;

    @Override
    public void onEnable() {

        // Assigned first so getInstance is set before the listener or command can run.
        main = this;

        new Config(this);
        Variables.loadVariables();

        Bukkit.getPluginManager().registerEvents(new Events(), main);

        getCommand("hologramchat").setExecutor(new Cmd());

        Bukkit.getConsoleSender().sendMessage(Util.c("&8-------------------------"));
        Bukkit.getConsoleSender().sendMessage(Util.c("&aStarting &e"+getDescription().getName()+" "+getDescription().getVersion()));
        Bukkit.getConsoleSender().sendMessage(Util.c("&aCreated by &eHoloDev"));
        Bukkit.getConsoleSender().sendMessage(Util.c("&8-------------------------"));

    }

    @Override
    public void onDisable() {

        Bukkit.getConsoleSender().sendMessage(Util.c("&8-------------------------"));
        Bukkit.getConsoleSender().sendMessage(Util.c("&cStopping &e"+getDescription().getName()+" "+getDescription().getVersion()));
        Bukkit.getConsoleSender().sendMessage(Util.c("&8-------------------------"));

        // Runs last, after the shutdown banner.
        Config.getInstance().reload();

    }

    public static Main getInstance() {
        return main;
    }

}
