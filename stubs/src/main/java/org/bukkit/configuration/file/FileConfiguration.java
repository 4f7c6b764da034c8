// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** Top-level keys only: a path is one key, dots and all. */
public abstract class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String path) {
        return values.get(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    /** Puts an empty section at the path, in place of what was there, and returns it. */
    public ConfigurationSection createSection(String path) {
        Section section = new Section();
        values.put(path, section);
        return section;
    }

    /** Replaces all values with those of the file. */
    public abstract void load(File file) throws IOException;

    public abstract void save(File file) throws IOException;

    private static class Section extends LinkedHashMap<String, Object> implements ConfigurationSection {
    }

}
