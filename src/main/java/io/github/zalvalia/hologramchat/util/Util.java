/*
 * Provides chat helpers: translating &-colour codes, listing players near a location within the
 * cached MIN_BLOCK_RANGE, and breaking text into lines of the cached LINE_LENGTH.
 */
package io.github.zalvalia.hologramchat.util;

import io.github.zalvalia.hologramchat.config.C;
import io.github.zalvalia.hologramchat.config.Variables;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Util {

    public static String c(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static List<Player> getNearbyPlayers(Location location) {
        List<Player> list = new ArrayList<>();
        // Unboxing the cached Object fails with a NullPointerException if loadVariables has not
        // run, or with a ClassCastException if the value is not an Integer.
        int range = (int) Variables.get(C.MIN_BLOCK_RANGE);
        for(Entity e : location.getWorld().getNearbyEntities(location, range, range, range))
            if(e instanceof Player)
                list.add((Player) e);
        return list;
    }

    // Splits the text into lines of the configured length, preferring to break at a nearby space.
    public static List<String> dividir(String string) {
        int lenght = (int) Variables.get(C.LINE_LENGTH);
        // Number of cuts made; a length of zero throws ArithmeticException, and nonempty text
        // shorter than one line gets no cut, so it is returned whole as a single line.
        int trozos = string.length() / lenght;
        ArrayList<String> lineas = new ArrayList<>();
        String sobras = string;
        for(int i = 0; i < trozos; i++) {
            int punto = lenght;
            int p2 = 0;
            if(sobras.charAt(punto - 1) != ' ') {
                boolean b = false;
                // Scans back up to lenght/2.5 characters for a space: with 33, p runs from 0 to
                // -13, testing indices 32 down to 19, and the cut falls just after the first space
                // found.
                for(int p = 0; p >= -(lenght/2.5); p--) {
                    punto = lenght + p;
                    if(sobras.charAt(punto - 1) == ' ') {
                        b = true;
                        p2 = punto;
                        break;
                    }
                }
                if(!b) p2 = lenght;
            } else {
                p2 = punto;
            }
            String linea = sobras.substring(0, p2);
            sobras = sobras.substring(p2);
            // Drops one edge space left over when a cut lands on a space.
            if(linea.startsWith(" ")) linea = linea.replaceFirst(" ", "");
            if(linea.endsWith(" ")) linea = linea.substring(0, linea.length() - 1);
            lineas.add(linea);
        }
        if(!sobras.isEmpty()) lineas.add(sobras);
        return lineas;
    }

}
