/*
 * Caches each option's value from Config by its path; loadVariables must run after a Config is
 * built, because it reads Config.getInstance(), and get yields null before then.
 */
package io.github.zalvalia.hologramchat.config;

import java.util.HashMap;

public class Variables {

    private static HashMap<String, Object> config_values = new HashMap<>();

    public static void loadVariables() {
        for(C option : C.values())
            config_values.put(option.getPath(), Config.getInstance().get(option));
    }

    public static Object get(C option) {
        if(config_values.containsKey(option.getPath()))
            return config_values.get(option.getPath());
        return null;
    }

}
