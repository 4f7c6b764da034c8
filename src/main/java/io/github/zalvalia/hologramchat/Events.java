/*
 * Keeps chat holograms in step with players. Chat from a permitted player outside the disabled
 * worlds builds a HologramMessage, which registers itself in the shared map from
 * HologramMessage.getMessages(). Move and quit work runs in asynchronous scheduler tasks. Every
 * handler locks that one map before touching it, as does the hologram's removal timer.
 */
package io.github.zalvalia.hologramchat;

import io.github.zalvalia.hologramchat.config.C;
import io.github.zalvalia.hologramchat.config.Variables;
import io.github.zalvalia.hologramchat.util.Util;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        if (e.isCancelled()) return;

        Player p = e.getPlayer();

        if (!p.hasPermission("hologramchat.use")) return;

        // The unchecked cast expects DISABLED_WORLDS to hold a list of world names, matched
        // exactly against the speaker's world name.
        List<String> disabledWorlds = (List<String>) Variables.get(C.DISABLED_WORLDS);

        if (disabledWorlds.contains(p.getWorld().getName())) return;

        // The constructor replaces any earlier hologram of this speaker and writes to the shared
        // map, so it must run under the same lock as the async tasks.
        synchronized (HologramMessage.getMessages()) {
            new HologramMessage(p, Util.dividir(e.getMessage()));
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {

        if (e.isCancelled()) return;

        Player p = e.getPlayer();

        Bukkit.getScheduler().runTaskAsynchronously(Main.getInstance(), () -> {

            synchronized (HologramMessage.getMessages()) {
                if (HologramMessage.getMessages().containsKey(p.getUniqueId())) {

                    HologramMessage message = HologramMessage.getMessages().get(p.getUniqueId());
                    // Moving the stands before adding viewers means newcomers get spawn packets at
                    // the new position.
                    message.teleport(p.getLocation());

                    List<UUID> viewers = message.getViewers();
                    for (Player nearby : Util.getNearbyPlayers(p.getLocation())) {

                        // The check keeps players already shown from getting duplicate spawn
                        // packets.
                        if (!viewers.contains(nearby.getUniqueId())) {

                            message.addViewer(nearby);

                        }

                    }

                }

                // The mover may have walked into range of another speaker's hologram, so each
                // speaker's surroundings are checked for the mover.
                for (UUID uuid : HologramMessage.getMessages().keySet()) {

                    // A speaker who has left is skipped until the quit work unregisters their hologram.
                    if (Bukkit.getPlayer(uuid) == null) continue;
                    HologramMessage message = HologramMessage.getMessages().get(uuid);

                    if (!message.getViewers().contains(p.getUniqueId())) {

                        List<Player> nearbyPlayers = Util.getNearbyPlayers(Bukkit.getPlayer(uuid).getLocation());

                        if (nearbyPlayers.contains(p)) {

                            message.addViewer(p);

                        }

                    }

                }
            }
        });

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {

        // Only the UUID is carried into the task, which runs later on another thread.
        UUID uuid = e.getPlayer().getUniqueId();

        Bukkit.getScheduler().runTaskAsynchronously(Main.getInstance(), () -> {

            synchronized (HologramMessage.getMessages()) {
                if (HologramMessage.getMessages().containsKey(uuid)) {

                    // removeLast sends destroy packets to the remaining viewers before the entry
                    // leaves the map.
                    HologramMessage.getMessages().get(uuid).removeLast();
                    HologramMessage.getMessages().remove(uuid);

                }

                for (UUID speaker : HologramMessage.getMessages().keySet()) {

                    HologramMessage message = HologramMessage.getMessages().get(speaker);

                    if (message.getViewers().contains(uuid)) {

                        // The UUID overload only edits the list and sends no packets.
                        message.removeViewer(uuid);

                    }

                }

            }
        });

    }

}
