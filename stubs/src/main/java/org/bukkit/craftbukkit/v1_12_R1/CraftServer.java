// Stand-in for a CraftBukkit 1.12 server: only what the plug-in and the typed lines need.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in whose plugin.yml is on the classpath and plays typed lines, one action each:
 * join NAME WORLD X Y Z [op] [[-]PERMISSION...], chat NAME TEXT..., move NAME X Y Z,
 * cmd NAME|console LABEL [ARGS...], quit NAME, tick N, and stop.
 */
public class CraftServer implements Server, PluginManager {

    private final CraftScheduler scheduler = new CraftScheduler();
    public final Console console = new Console();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, CraftWorld> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final File pluginsFolder;
    private JavaPlugin plugin;

    public CraftServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        CraftServer server = new CraftServer(new File("plugins"));
        server.enable();
        Scanner input = new Scanner(System.in);
        for (String line; input.hasNextLine() && !(line = input.nextLine().trim()).equals("stop"); )
            if (!line.isEmpty()) server.perform(line);
        server.disable();
    }

    /** Creates the main class that plugin.yml names, hooks up its commands and enables it. */
    public void enable() throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        description.getCommands().forEach((name, options) -> {
            PluginCommand command = new PluginCommand();
            commands.put(name, command);
            for (Object alias : (List<?>) options.getOrDefault("aliases", Collections.emptyList()))
                commands.put(alias.toString(), command);
        });
        plugin.onEnable();
        scheduler.runDue();
    }

    public void disable() {
        // Only calls onDisable: listeners and pending tasks stay registered, unlike Bukkit, which
        // unregisters and cancels those of a disabled plugin.
        plugin.onDisable();
    }

    /** Does what one typed line says, then runs the tasks that are due; a line it can't do is told. */
    public void perform(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join":
                    boolean op = words.length > 6 && words[6].equals("op");
                    CraftWorld world = worlds.computeIfAbsent(words[2], name -> new CraftWorld(name, players.values()));
                    Location spot = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
                    players.put(words[1], new CraftPlayer(words[1], op, Arrays.asList(words).subList(op ? 7 : 6, words.length), spot));
                    break;
                case "chat":
                    callEvent(new AsyncPlayerChatEvent(player(words[1]), line.trim().split(" +", 3)[2]));
                    break;
                case "move":
                    CraftPlayer mover = player(words[1]);
                    Location to = new Location(mover.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    callEvent(new PlayerMoveEvent(mover));
                    mover.location = to;
                    break;
                case "cmd":
                    PluginCommand command = Objects.requireNonNull(commands.get(words[2].toLowerCase()), "no command " + words[2]);
                    command.execute(words[1].equals("console") ? console : player(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
                    break;
                case "quit":
                    callEvent(new PlayerQuitEvent(player(words[1])));
                    players.remove(words[1]);
                    break;
                case "tick":
                    scheduler.advance(Long.parseLong(words[1]));
                    break;
                default:
                    throw new IllegalArgumentException("no action " + words[0]);
            }
            scheduler.runDue();
        } catch (RuntimeException e) {
            System.out.println("Could not do \"" + line.trim() + "\": " + e);
        }
    }

    public CraftPlayer player(String name) {
        return Objects.requireNonNull(players.get(name), "no player " + name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored in this stub, unlike Bukkit, which ties each handler to
        // its plugin.
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        // Every public @EventHandler method whose parameter accepts the event runs, in reflection
        // order, with no priorities and no ignoreCancelled skipping, unlike Bukkit's plugin
        // manager.
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event))
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public static class Console extends CraftCommandSender implements ConsoleCommandSender {

        Console() {
            super("console", true, Collections.emptyList());
        }

    }

}
