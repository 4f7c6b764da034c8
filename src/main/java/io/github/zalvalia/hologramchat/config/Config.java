package io.github.zalvalia.hologramchat.config;

import io.github.zalvalia.hologramchat.Main;

import java.io.File;
import java.io.IOException;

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
     * Creation and load errors are swallowed, so a failure leaves only the in-memory defaults.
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

    private void loadConfig() {
        try {

            config.load(file);

        } catch(Exception ignored) {}
    }

    public void saveConfig() {
        try {

            config.save(file);

        } catch(IOException ignored) {}
    }

    /**
     * Existing values are kept, and only absent keys get defaults before the file is rewritten.
     */
    public void reload() {
        if(!file.exists())
            createConfig();
        else
            loadConfig();
        // fill in any options missing from the file with their defaults
        for(C option : C.values())
            if(config.get(option.getPath()) == null)
                config.set(option.getPath(), option.getDefault());
        saveConfig();
        loadConfig();
    }

    public static Config getInstance() {
        return instance;
    }

}
