/*
 * Shows a chat message as a column of invisible armor stands with visible names. They are built
 * through reflection on server classes resolved by NmsUtil and sent to chosen players as packets.
 * Each speaker has at most one hologram, kept in the static map keyed by their UUID, and building
 * a new one cancels the old one's timer and destroys it. The viewers list decides who receives
 * spawn, teleport and destroy packets. A delayed asynchronous task calls removeLast when the
 * display time ends.
 */
package io.github.zalvalia.hologramchat;

import io.github.zalvalia.hologramchat.config.C;
import io.github.zalvalia.hologramchat.config.Variables;
import io.github.zalvalia.hologramchat.util.NmsUtil;
import io.github.zalvalia.hologramchat.util.Util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.scheduler.BukkitTask;

public class HologramMessage {

    /**
     * Shared by the chat, move, quit and timer threads; callers lock this map before reading or
     * changing it or any message's lists.
     */
    private static HashMap<UUID, HologramMessage> messages = new HashMap<>();

    // Player who created this Hologram message
    private UUID uuid;

    // Task to remove this Hologram after x seconds
    private BukkitTask removeTask;

    /**
     * Stand objects held as Object because their classes are reached only by reflection. Index i
     * sits i*0.3 blocks above the base height, so index 0 is the last chat line.
     */
    private List<Object> entities = new ArrayList<>();

    // Who can see the message
    private List<UUID> viewers = new ArrayList<>();

    /**
     * Kept for getDuration, which scales the display time by the line count.
     */
    private List<String> lines;

    public HologramMessage(Player p, List<String> lines) {
        this.uuid = p.getUniqueId();
        this.lines = lines;

        // The earlier hologram goes first because removeLast acts on whatever entry the map holds
        // for this UUID, which is still the old one here.
        if (messages.containsKey(uuid)) {

            messages.get(uuid).getRemoveTask().cancel();
            removeLast();

        }

        // Viewers are fixed before any stand spawns, so spawnArmorStand sends its packets to
        // exactly this set.
        for (Player nearby : Util.getNearbyPlayers(p.getLocation())) {

            viewers.add(nearby.getUniqueId());

        }

        // remove(Object) with a UUID removes by value, not by index.
        if (!(boolean) Variables.get(C.SEE_SELF_HOLOGRAMS)) this.viewers.remove(uuid);

        for (int i = 0; i < lines.size(); i++) {

            // Lines are taken last to first so the first line ends on top. With two lines and
            // HEIGHT_ABOVE_HEAD 2.5, the second line sits 2.5 above the player's location and the
            // first 2.8.
            String line = lines.get(lines.size()-i-1);
            this.spawnArmorStand(getPrefix() + line, p.getLocation().add(0, ((double) Variables.get(C.HEIGHT_ABOVE_HEAD)) + (i*0.3), 0));

        }

        this.runRemoveTask();
        messages.put(uuid, this);

    }

    // Moves every line above the given location and sends the new position to all viewers
    public void teleport(Location location) {
        // Offsets repeat the constructor's, so each stand keeps its line's slot.
        double height = (double) Variables.get(C.HEIGHT_ABOVE_HEAD);

        for (int i = 0; i < entities.size(); i++) {

            Object stand = entities.get(i);

            try {

                // setLocation is looked up on the stand class's grandparent; the updated stand
                // then feeds a teleport packet.
                Method method = NmsUtil.stand_class.getSuperclass().getSuperclass().getMethod("setLocation", double.class, double.class, double.class, float.class, float.class);
                method.invoke(stand, location.getX(), location.getY()+height+(i*0.3), location.getZ(), 0.0F, 0.0F);

                Class packet_class = NmsUtil.getNmsClass("PacketPlayOutEntityTeleport");
                Constructor packet_constructor = packet_class.getConstructor(NmsUtil.stand_class.getSuperclass().getSuperclass());
                Object packet = packet_constructor.newInstance(stand);
                for (UUID shown : getViewers()) {

                    if (Bukkit.getPlayer(shown) == null) continue;
                    NmsUtil.sendPacket(Bukkit.getPlayer(shown), packet);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Adds the player as a viewer, unless self-view is off and they are the speaker, and sends
     * them a spawn packet for every stand.
     */
    public void addViewer(Player player) {

        if (player.getUniqueId() == this.uuid && !(boolean) Variables.get(C.SEE_SELF_HOLOGRAMS)) return;

        if (!this.viewers.contains(player.getUniqueId())) this.viewers.add(player.getUniqueId());

        for (Object stand : entities) {

            try {

                Class packet_class = NmsUtil.getNmsClass("PacketPlayOutSpawnEntityLiving");
                Constructor packet_constructor = packet_class.getConstructor(NmsUtil.stand_class.getSuperclass());
                Object packet = packet_constructor.newInstance(stand);

                NmsUtil.sendPacket(player, packet);

            } catch (Exception e) { e.printStackTrace(); }

        }

    }

    /**
     * Unlike the UUID overload, this sends a destroy packet per stand, and does nothing for
     * players not in the list.
     */
    public void removeViewer(Player player) {
        if (this.viewers.contains(player.getUniqueId())) {
            this.viewers.remove(player.getUniqueId());

            for (Object stand : entities) {

                try {

                    Class packet_class = NmsUtil.getNmsClass("PacketPlayOutEntityDestroy");
                    Constructor packet_constructor = packet_class.getConstructor(int[].class);
                    int id = (int) NmsUtil.stand_class.getMethod("getId").invoke(stand);
                    Object packet = packet_constructor.newInstance(new Object[] { new int[] { id } });

                    NmsUtil.sendPacket(player, packet);

                } catch (Exception e) { e.printStackTrace(); }

            }
        }

    }

    public void removeViewer(UUID player) {
        if (this.viewers.contains(player)) this.viewers.remove(player);
    }

    /**
     * Destroys the hologram stored under this speaker's UUID, which need not be this object. It
     * does nothing when no entry exists, so a later call from the quit task or the timer changes
     * nothing.
     */
    public void removeLast() {

        if (!messages.containsKey(uuid)) return;

        for (Object stand : messages.get(uuid).getNmsEntities()) {

            try {

                Class packet_class = NmsUtil.getNmsClass("PacketPlayOutEntityDestroy");
                Constructor packet_constructor = packet_class.getConstructor(int[].class);
                int id = (int) NmsUtil.stand_class.getMethod("getId").invoke(stand);
                Object packet = packet_constructor.newInstance(new Object[] { new int[] { id } });

                for (UUID shown : messages.get(uuid).getViewers()) {

                    if (Bukkit.getPlayer(shown) == null) continue;
                    NmsUtil.sendPacket(Bukkit.getPlayer(shown), packet);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        messages.remove(uuid);

    }

    /**
     * Bukkit delays count in ticks, 20 per second, so the duration in seconds is multiplied by 20.
     */
    private void runRemoveTask() {
        this.removeTask = Bukkit.getScheduler().runTaskLaterAsynchronously(Main.getInstance(), () -> {

            synchronized (messages) {
                removeLast();
            }

        }, (long)(20*getDuration()));
    }

    /**
     * Builds one stand at loc showing name, records it in entities and sends its spawn packet to
     * the online viewers. A reflection failure prints a trace and that line is skipped.
     */
    @SuppressWarnings("unchecked")
    private void spawnArmorStand(String name, Location loc) {

        Class packet_class = NmsUtil.getNmsClass("PacketPlayOutSpawnEntityLiving");
        Class world_class = NmsUtil.getNmsClass("World");

        try {

            Constructor stand_constructor = NmsUtil.stand_class.getConstructor(world_class);
            Constructor packet_constructor = packet_class.getConstructor(NmsUtil.stand_class.getSuperclass());

            Object world = loc.getWorld().getClass().getMethod("getHandle").invoke(loc.getWorld());
            Object stand = stand_constructor.newInstance(world);

            // v1_13_R1 and v1_13_R2 take the name as a ChatMessage component; other versions take
            // a plain String.
            if (!NmsUtil.getVersion().contentEquals("v1_13_R1") && !NmsUtil.getVersion().contentEquals("v1_13_R2")) {

                Method setNameM = NmsUtil.stand_class.getSuperclass().getSuperclass().getMethod("setCustomName", String.class);
                setNameM.invoke(stand, name);

            } else {

                Class chat_base_class = NmsUtil.getNmsClass("IChatBaseComponent");
                Class chat_msg_class = NmsUtil.getNmsClass("ChatMessage");
                Method setNameM = NmsUtil.stand_class.getSuperclass().getSuperclass().getMethod("setCustomName", chat_base_class);
                setNameM.invoke(stand, chat_msg_class.getConstructor(String.class, Object[].class).newInstance(name, new Object[0]));

            }

            Method setLocationM = NmsUtil.stand_class.getSuperclass().getSuperclass().getMethod("setLocation", double.class, double.class, double.class, float.class, float.class);
            setLocationM.invoke(stand, loc.getX(), loc.getY(), loc.getZ(), 0.0F, 0.0F);

            Method setNameVisibleM = NmsUtil.stand_class.getSuperclass().getSuperclass().getMethod("setCustomNameVisible", boolean.class);
            setNameVisibleM.invoke(stand, true);

            boolean value;
            Method setGravityM;

            // Both branches turn gravity off: these versions call setNoGravity(true), the rest
            // setGravity(false).
            if (NmsUtil.getVersion().contentEquals("v1_10_R1")
                    || NmsUtil.getVersion().contentEquals("v1_11_R1")
                    || NmsUtil.getVersion().contentEquals("v1_12_R1")
                    || NmsUtil.getVersion().contentEquals("v1_13_R1")
                    || NmsUtil.getVersion().contentEquals("v1_13_R2")
            ) {

                value = true;
                setGravityM = NmsUtil.stand_class.getSuperclass().getSuperclass().getMethod("setNoGravity", boolean.class);

            } else {

                value = false;
                setGravityM = NmsUtil.stand_class.getMethod("setGravity", boolean.class);

            }

            setGravityM.invoke(stand, value);

            Method setInvisibleM = NmsUtil.stand_class.getMethod("setInvisible", boolean.class);
            setInvisibleM.invoke(stand, true);

            // entities keeps spawn order, which teleport relies on for each line's height.
            entities.add(stand);

            Object packet = packet_constructor.newInstance(stand);
            for (UUID shown : getViewers()) {

                if (Bukkit.getPlayer(shown) == null) continue;
                NmsUtil.sendPacket(Bukkit.getPlayer(shown), packet);

            }


        } catch (Exception e) { e.printStackTrace(); }

    }

    private BukkitTask getRemoveTask() {
        return removeTask;
    }

    /**
     * The first effective permission set to true of the form hologramchat.prefix.X supplies X as
     * the prefix, for example "hologramchat.prefix.&c[VIP]" gives "&c[VIP]". The literal "<prefix>"
     * entry is ignored. With no match, DEFAULT_PREFIX is used.
     */
    private String getPrefix() {

        String prefix = (String) Variables.get(C.DEFAULT_PREFIX);

        // Only the constructor calls this, with the speaker online, so getPlayer finds them.
        for (PermissionAttachmentInfo s : Bukkit.getPlayer(uuid).getEffectivePermissions()) {

            if (!s.getPermission().startsWith("hologramchat.prefix.")) continue;
            if (!s.getValue()) continue;
            if (s.getPermission().contains(".<prefix>")) continue;
            String[] st = s.getPermission().split(".prefix.");
            prefix = st[1];

            // The first match wins, so with several prefix permissions the iteration order of the
            // permission set decides.
            break;
        }

        return Util.c(prefix);

    }

    /**
     * Seconds to show the message: LINE_LENGTH / 10 per line, or 2 per line when LINE_LENGTH is
     * under 20. With LINE_LENGTH 40 and three lines that is 4.0 * 3 = 12 seconds, 240 ticks.
     */
    private double getDuration() {

        double duration;
        int length = (int) Variables.get(C.LINE_LENGTH);

        if (length < 20) {
            duration = 2.0;
        } else duration = length / 10.0;

        return duration * this.lines.size();
    }

    /**
     * These getters return the live collections, and callers modify them directly while they hold
     * the lock on getMessages(), as chat, move, quit and timer work runs on threads of its own.
     */
    public List<UUID> getViewers() {
        return this.viewers;
    }

    public List<Object> getNmsEntities() {
        return this.entities;
    }

    public static HashMap<UUID, HologramMessage> getMessages() {
        return messages;
    }

}
