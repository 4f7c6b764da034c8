/*
 * Drives the plug-in through the scripted CraftServer: each test types action lines with run and
 * reads with got what each player or the console received, a packet showing as "<- " and its text.
 * Settings come from the default config.yml unless a test rewrites it and reloads, and time moves
 * only on "tick N", so lifetimes are checked to the tick.
 */
package io.github.zalvalia.hologramchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.zalvalia.hologramchat.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_12_R1.CraftCommandSender;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in in the stand-in server, plays typed lines and reads what each one received. */
class HologramChatTest {

    @TempDir
    File plugins;
    CraftServer server;

    @BeforeEach
    void start() throws Exception {
        // The message map is static and outlives a server, so holograms of an earlier test are
        // dropped first.
        HologramMessage.getMessages().clear();
        // This also makes it Bukkit's server, whose package gives NmsUtil the version v1_12_R1 for
        // the NMS class names.
        server = new CraftServer(plugins);
        server.enable();
    }

    void run(String... lines) {
        // A line perform can't do is only printed, so a typo shows up as missing messages.
        for (String line : lines) server.perform(line);
    }

    /** What the player, or the console, received since last asked. */
    List<String> got(String name) {
        CraftCommandSender sender = name.equals("console") ? server.console : server.player(name);
        // Clearing makes each call return only what arrived since the last one, which is why tests
        // call got and drop the result to skip earlier packets.
        List<String> lines = new ArrayList<>(sender.received);
        sender.received.clear();
        return lines;
    }

    Path config() {
        return plugins.toPath().resolve("HologramChat/config.yml");
    }

    void configure(String yaml) throws IOException {
        Files.writeString(config(), yaml);
        run("cmd console hc reload");
    }

    @Test
    void startAndStopWriteTheDefaultsKeepingValuesAndFillingMissingKeys() throws Exception {
        // Expected lines are regular expressions here, so "§8-{25}" is the colour code and 25
        // dashes.
        assertLinesMatch(List.of("§8-{25}", "§aStarting §eHologramChat 1.0", "§aCreated by §eHoloDev", "§8-{25}"), got("console"));
        assertEquals(List.of("min-block-range: 10", "height-above-head: 0.3", "default-prefix: '&o'", "line-lenght: 33",
                "see-own-hologram: true", "disabled-worlds:", "- disabledworld1", "- disabledworld2", "- disabledworld3"),
                Files.readAllLines(config()));
        // After a stop the file must keep line-lenght 20 and get back the missing min-block-range
        // 10.
        List<String> kept = List.of("line-lenght: 20", "min-block-range: 10");
        Files.writeString(config(), "line-lenght: 20\n");
        server.disable();
        assertLinesMatch(List.of("§8-{25}", "§cStopping §eHologramChat 1.0", "§8-{25}"), got("console"));
        assertTrue(Files.readAllLines(config()).containsAll(kept));
        Files.writeString(config(), "line-lenght: 20\n");
        new CraftServer(plugins).enable();
        assertTrue(Files.readAllLines(config()).containsAll(kept));
        // Unclosed, so not valid YAML: the file must come through enable and disable untouched.
        Files.writeString(config(), "line-lenght: [20\n");
        server = new CraftServer(plugins);
        server.enable();
        server.disable();
        assertEquals(List.of("line-lenght: [20"), Files.readAllLines(config()));
        // Reads the server made just above; its first console line is the load error.
        assertTrue(got("console").get(0).startsWith("§cCould not load config.yml"));
    }

    @Test
    void commandShowsHelpReloadsAndCreditsNonOperators() throws IOException {
        // A bare hc and an unknown argument each give the operator the help; the non-operator
        // guest gets the credit line.
        run("join op w 0 64 0 op", "join guest w 0 64 0", "cmd op hc", "cmd op hologramchat nonsense", "cmd guest hc");
        List<String> help = List.of("§8§m--------§r §cHologramChat §8§m--------", " ",
                " §f/hc reload §7-> Reloads plugin configuration.", " ", "§8§m-----------------------------");
        List<String> twice = new ArrayList<>(help);
        twice.addAll(help);
        assertEquals(twice, got("op"));
        assertEquals(List.of("§7This server uses §cHologramChat 1.0§7, by §cHoloDev§7."), got("guest"));
        Files.writeString(config(), "line-lenght: 5\n");
        // Length 5 splits the ten letters into abcde and fghij, sent bottom line first; the
        // operator, without the use permission, still sees them.
        run("cmd op hc reload", "join alice w 0 64 0 hologramchat.use", "chat alice abcdefghij");
        assertLinesMatch(List.of("§aPlugin configuration has been reloaded.",
                "<- spawn \\d+ \"§ofghij\" .*", "<- spawn \\d+ \"§oabcde\" .*"), got("op"));
    }

    @Test
    void chatShowsStandsInRangeReplacesThemAndRemovesThemInTime() {
        run("join alice w 0 64 0 hologramchat.use", "join bob w 10 64 0", "join carl w 0 64 11",
                "chat alice Hello everyone, this hologram floats above my head!");
        // height-above-head 0.3 puts the bottom line at 64.30 and the one above at 64.60; the text
        // breaks after hologram, as adding floats would pass 33.
        List<String> stands = List.of("<- spawn \\d+ \"§ofloats above my head!\" 0.00 64.30 0.00",
                "<- spawn \\d+ \"§oHello everyone, this hologram\" 0.00 64.60 0.00");
        assertLinesMatch(stands, got("alice"));
        assertLinesMatch(stands, got("bob"));
        // bob, exactly 10 off on x, sees the stands and carl, 11 off on z, does not.
        assertEquals(List.of(), got("carl"));
        run("tick 100", "chat alice hi");
        // The first message still stood after 100 ticks, so the new chat first destroys its two
        // stands.
        assertLinesMatch(List.of("<- destroy \\[\\d+\\]", "<- destroy \\[\\d+\\]", "<- spawn \\d+ \"§ohi\" 0.00 64.30 0.00"), got("bob"));
        run("tick 65");
        assertEquals(List.of(), got("bob"));
        run("tick 1");
        // The one-line hi is destroyed on its 66th tick, not before.
        assertLinesMatch(List.of("<- destroy \\[\\d+\\]"), got("bob"));
    }

    @Test
    void moveTeleportsStandsAndShowsThemToPlayersNowInRange() throws InterruptedException {
        run("join alice w 0 64 0 hologramchat.use", "join bob w 20 64 0 hologramchat.use", "join carl w 40 64 0", "chat alice hi");
        got("alice");
        assertEquals(List.of(), got("bob"));
        run("move alice 12 64 0");
        // perform sets the new location only after the move event, so the 12.00 shows the stand is
        // moved by a task that the following runDue runs.
        assertLinesMatch(List.of("<- teleport \\d+ 12.00 64.30 0.00"), got("alice"));
        // bob, now 8 blocks off, gets her hologram at its new place.
        assertLinesMatch(List.of("<- spawn \\d+ \"§ohi\" 12.00 64.30 0.00"), got("bob"));
        run("move carl 22 64 0");
        // carl, with no permission, gets it too once 10 blocks off.
        assertLinesMatch(List.of("<- spawn \\d+ \"§ohi\" 12.00 64.30 0.00"), got("carl"));
        // A chat on its own thread, started when a move first shows dora a hologram, waits for the move.
        run("chat bob yo", "join dora w 16 64 0");
        Thread chat = new Thread(() -> server.callEvent(new AsyncPlayerChatEvent(server.player("alice"), "again")));
        PrintStream out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                // Dora's first printed line marks the move mid-way; the NEW check starts the chat
                // only once.
                if (line.startsWith("[dora]") && chat.getState() == Thread.State.NEW) {
                    chat.start();
                    try {
                        // Bounded, since a chat that waits for the move would otherwise block the
                        // move's own thread for good.
                        chat.join(300);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                super.println(line);
            }
        });
        server.callEvent(new PlayerMoveEvent(server.player("dora")));
        // callEvent, unlike perform, runs no due tasks, so they are run here.
        server.getScheduler().runDue();
        chat.join();
        System.setOut(out);
        // The move's two stands, alice's hi and bob's yo, come before the chat's destroy of hi and
        // spawn of again.
        assertLinesMatch(List.of("<- spawn .*", "<- spawn .*", "<- destroy .*", "<- spawn \\d+ \"§oagain\" .*"), got("dora"));
    }

    @Test
    void quitDestroysTheSpeakersStandsAndDropsThemAsViewer() {
        run("join alice w 0 64 0 hologramchat.use", "join bob w 5 64 0 hologramchat.use", "chat alice hi", "chat bob yo");
        UUID alice = server.player("alice").getUniqueId();
        got("bob");
        run("quit alice");
        // bob gets one destroy for alice's one-line hi; her map entry and her place among bob's
        // viewers go too.
        assertLinesMatch(List.of("<- destroy \\[\\d+\\]"), got("bob"));
        assertFalse(HologramMessage.getMessages().containsKey(alice));
        assertFalse(HologramMessage.getMessages().get(server.player("bob").getUniqueId()).getViewers().contains(alice));
    }

    @Test
    void dividirBreaksAtASpaceWithinReachElseCutsAndKeepsTheRest() {
        // The 41 characters pass 33, so the break is the space at index 30, which is dropped; 40
        // letters without a space are cut at 33, leaving 7.
        assertEquals(List.of("a".repeat(30), "b".repeat(10)), Util.dividir("a".repeat(30) + " " + "b".repeat(10)));
        assertEquals(List.of("x".repeat(33), "x".repeat(7)), Util.dividir("x".repeat(40)));
    }

    @Test
    void noHologramWithoutPermissionInADisabledWorldOrForACancelledChat() {
        // bob lacks hologramchat.use, dora is in disabledworld1, a default disabled world, and
        // alice's chat below is cancelled.
        run("join alice w 0 64 0 hologramchat.use", "join bob w 1 64 0", "join dora disabledworld1 0 64 0 hologramchat.use",
                "chat bob hi", "chat dora hi");
        AsyncPlayerChatEvent cancelled = new AsyncPlayerChatEvent(server.player("alice"), "hi");
        cancelled.setCancelled(true);
        server.callEvent(cancelled);
        assertTrue(HologramMessage.getMessages().isEmpty());
    }

    @Test
    void speakerNeverSeesOwnHologramWhenSeeOwnHologramIsFalse() throws IOException {
        configure("see-own-hologram: false\n");
        run("join alice w 0 64 0 hologramchat.use", "join bob w 1 64 0", "chat alice hi", "move alice 2 64 0");
        assertEquals(List.of(), got("alice"));
        assertLinesMatch(List.of("<- spawn .*", "<- teleport .*"), got("bob"));
    }

    @Test
    void prefixComesFromAPrefixPermissionButNotFromTheLiteralOne() {
        // The literal <prefix> permission gives nothing; &c[VIP] becomes §c[VIP] and takes the
        // place of the default &o, so no §o appears.
        run("join alice w 0 64 0 hologramchat.use hologramchat.prefix.<prefix> hologramchat.prefix.&c[VIP]", "chat alice hi");
        assertLinesMatch(List.of("<- spawn \\d+ \"§c\\[VIP\\]hi\" .*"), got("alice"));
    }

    @Test
    void linesUnderTwentyLongLastTwoSecondsEach() throws IOException {
        configure("line-lenght: 10\n");
        run("join alice w 0 64 0 hologramchat.use", "chat alice abcdefghijklmnop");
        got("alice");
        // Length 10 cuts the 16 letters into two lines, and the stands last 80 ticks, 40 a line,
        // two seconds each at 20 ticks a second.
        run("tick 79");
        assertEquals(List.of(), got("alice"));
        run("tick 1");
        assertLinesMatch(List.of("<- destroy .*", "<- destroy .*"), got("alice"));
    }

    @Test
    void removeViewerSendsDestroyPacketsToAViewerOnly() {
        run("join alice w 0 64 0 hologramchat.use", "join bob w 1 64 0", "join carl w 50 64 0", "chat alice hi");
        got("bob");
        HologramMessage message = HologramMessage.getMessages().get(server.player("alice").getUniqueId());
        message.removeViewer(server.player("bob"));
        message.removeViewer(server.player("carl"));
        assertLinesMatch(List.of("<- destroy .*"), got("bob"));
        assertEquals(List.of(), got("carl"));
    }

}
