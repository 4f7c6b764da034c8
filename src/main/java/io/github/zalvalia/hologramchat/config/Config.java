package io.github.zalvalia.hologramchat.config;

import io.github.zalvalia.hologramchat.Main;
import io.github.zalvalia.hologramchat.util.Util;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    private static Config instance;

    private static File file;
    private static FileConfiguration config;

    /**
     * Registers itself as the shared instance. getInstance returns null until this constructor
     * runs.
     */
    public Config(Main plugin) {
        instance = this;

        file = new File(plugin.getDataFolder(), "config.yml");
        config = new YamlConfiguration();

        if(!file.exists()) {
            createConfig();
        } else {
            reload();
        }
    }

    public Object get(C option) {
        return config.get(option.getPath());
    }

    /**
     * Creation errors are swallowed, so a failure leaves only the in-memory defaults.
     */
    private void createConfig() {
        try {
            file.createNewFile();
        } catch(IOException ignored) {}
        loadConfig();
        for(C option : C.values()) {
            config.createSection(option.getPath());
            config.set(option.getPath(), option.getDefault());
        }
        // Saving and then loading again keeps memory matching what was written to disk.
        saveConfig();
        loadConfig();
    }

    // A file that is there but cannot be loaded is reported on the console, and false is returned.
    private boolean loadConfig() {
        try {

            config.load(file);
            return true;

        } catch(Exception e) {
            if(file.exists())
                Bukkit.getConsoleSender().sendMessage(Util.c("&cCould not load config.yml, so it is left as it is: " + e.getMessage()));
            return false;
        }
    }

    public void saveConfig() {
        try {

            config.save(file);

        } catch(IOException ignored) {}
    }

    /**
     * Existing values are kept, and only absent keys get defaults before the file is rewritten. A
     * file that cannot be loaded is not rewritten, so the user's settings in it are not lost.
     */
    public void reload() {
        boolean loaded = true;
        if(!file.exists())
            createConfig();
        else
            loaded = loadConfig();
        // fill in any options missing from the file with their defaults
        for(C option : C.values())
            if(config.get(option.getPath()) == null)
                config.set(option.getPath(), option.getDefault());
        if(!loaded) return;
        saveConfig();
        loadConfig();
    }

    public static Config getInstance() {
        return instance;
    }

}
