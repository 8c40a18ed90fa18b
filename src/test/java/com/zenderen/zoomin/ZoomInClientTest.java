/*
 * Runs the client's main class as a separate Java process in a temporary game directory and checks
 * the mod through what that process prints. play() feeds it a script of input lines: key presses,
 * ticks, frames, scrolls, clicks and /zoom commands. It returns the printed output. Each test then
 * picks lines out by prefix with lines() and matches them, in order, with assertLinesMatch.
 */
package com.zenderen.zoomin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the mod does, played on the stand-in client as its start loads the mod. */
class ZoomInClientTest {
    private static final String ZOOM = "key.zoom_in.zoom";

    /**
     * A fresh directory per test. Both play() calls in one test share it, so the second run reads
     * the config the first one saved.
     */
    @TempDir
    Path gameDir;

    /**
     * Starts the game in a new JVM with this JVM's java binary and classpath, so the child finds
     * the mod and the game classes. It returns everything the child printed.
     */
    private String play(String... lines) throws Exception {
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", gameDir.toString())
                .redirectErrorStream(true).start();
        // Closing stdin right after the script ends the child's input, so it can finish and exit.
        try (OutputStream in = client.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(UTF_8));
        }
        // The output is read fully before waitFor, so a full pipe cannot stall the child. Stderr
        // is merged in, so errors show in the assertion message.
        String out = new String(client.getInputStream().readAllBytes(), UTF_8);
        assertEquals(0, client.waitFor(), out);
        return out;
    }

    /**
     * A plain prefix test that keeps the lines in order, so "[hotbar]" and "hotbar slot" select
     * different lines.
     */
    private static List<String> lines(String out, String start) {
        return out.lines().filter(line -> line.startsWith(start)).toList();
    }

    @Test
    void modLoadsItsConfigKeysHudElementCommandsAndTickHandler() throws Exception {
        // Written before launch so overlayStretched applies from the start: the blit covers the
        // whole 427 by 240 screen, not a square.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/zoom_in.json"), "{\"overlayStretched\": true}");
        String out = play("press " + ZOOM, "press key.zoom_in.max_zoom", "press key.zoom_in.settings", "tick", "frame", "/zoom settings");
        assertFalse(out.contains("[error]"), out);
        // assertLinesMatch tries equals before a regex, so literal lines like this one match as
        // written.
        assertLinesMatch(List.of("[sound] minecraft:item.spyglass.use"), lines(out, "[sound]"));
        assertLinesMatch(List.of("blit zoom_in:textures/spyglass_overlay.png 0 0 427 240"), lines(out, "blit"));
        assertLinesMatch(List.of("screen Zoom In Mod"), lines(out, "screen"));
        assertTrue(out.contains("[chat] --- Zoom In Settings ---"), out);
    }

    @Test
    void zoomKeyZoomsToFourTimesSmoothlyOrAtOnceAndBack() throws Exception {
        String out = play("press " + ZOOM, "tick", "frame", "tick 60", "frame", "release " + ZOOM, "tick 60", "frame",
                "/zoom transition instant", "press " + ZOOM, "tick", "frame", "release " + ZOOM, "tick", "frame");
        // 17.50 is 70 / 4. The first value is one smooth tick: 70 − 0.3 × (70 − 17.50) = 54.25.
        // After 60 ticks it has reached 17.50, and in instant mode one tick is enough each way.
        assertLinesMatch(List.of("fov 54.25 .*", "fov 17.50 .*", "fov 70.00 .*", "fov 17.50 .*", "fov 70.00 .*"), lines(out, "fov"));
    }

    @Test
    void zoomSetsCinematicCameraBobbingAndSoundsAndRestoresThem() throws Exception {
        String out = play("/zoom cinematic on", "/zoom bobbing off", "press " + ZOOM, "tick", "frame", "release " + ZOOM, "tick", "frame",
                "/zoom sound off", "press " + ZOOM, "tick", "release " + ZOOM, "tick");
        // While zoomed, the commands' choices apply: cinematic camera on, bobbing off. After
        // release, the game's own values come back.
        assertLinesMatch(List.of(".* smoothCamera true bobView false", ".* smoothCamera false bobView true"), lines(out, "fov"));
        // One use sound and one stop sound only: after "/zoom sound off", the second press and
        // release play nothing.
        assertLinesMatch(List.of("[sound] minecraft:item.spyglass.use", "[sound] minecraft:item.spyglass.stop_using"), lines(out, "[sound]"));
    }

    @Test
    void scrollZoomsDeeperUpToTheMaxZoomDepth() throws Exception {
        String out = play("/zoom transition instant", "press " + ZOOM, "tick", "scroll 30", "tick", "frame",
                "/zoom maxzoom infinite", "scroll 100", "tick", "frame", "scroll -100", "tick", "frame");
        // From 4x, scroll 30 stops at the default 10x cap (70 / 10 = 7.00). With no cap, scroll
        // 100 reaches 70 / 1000 = 0.07. Scroll -100 returns to 4x, 17.50.
        assertLinesMatch(List.of("fov 7.00 .*", "fov 0.07 .*", "fov 17.50 .*"), lines(out, "fov"));
    }

    @Test
    void scrollIsLeftToTheGameWithoutZoomWithTheOptionOffOrWithAScreenOpen() throws Exception {
        String out = play("/zoom transition instant", "scroll 1", "press " + ZOOM, "tick", "/zoom scroll off", "scroll 1",
                "/zoom scroll on", "/zoom menu", "scroll 30", "esc", "tick", "frame");
        // The first scroll, without zoom, moves the slot from 0 to 8, and the one with the option
        // off moves it to 7. The scroll with the menu open changes neither the slot nor the 4x
        // zoom.
        assertLinesMatch(List.of("[hotbar] slot 8", "[hotbar] slot 7"), lines(out, "[hotbar]"));
        assertLinesMatch(List.of("fov 17.50 .*"), lines(out, "fov"));
    }

    @Test
    void thirdPersonScrollMovesTheCameraOutUpToTheZoomOutDistance() throws Exception {
        String out = play("camera back", "/zoom transition instant", "/zoom zoomout 4", "press " + ZOOM, "tick", "frame",
                "scroll -30", "tick", "frame", "/zoom zoomout default", "tick", "frame");
        // The distance starts at 4.00. After scroll -30 the FOV is back at 70 and the camera is 4
        // × 4 = 16.00 away. "zoomout default" brings it back to 4.00.
        assertLinesMatch(List.of("fov 17.50 distance 4.00 .*", "fov 70.00 distance 16.00 .*", "fov 70.00 distance 4.00 .*"), lines(out, "fov"));
    }

    @Test
    void maxZoomKeyJumpsSlowlyToTheDeepestZoomAndBack() throws Exception {
        String max = "press key.zoom_in.max_zoom";
        String out = play("press " + ZOOM, "tick 60", max, "tick", "frame", "tick 300", "frame", max, "tick 300", "frame",
                "camera back", "/zoom zoomout 8", max, "tick 300", "frame");
        // The max key eases slowly: one tick from 17.50 toward 7.00 (10x) gives 17.50 − 0.08 ×
        // 10.50 = 16.66. 300 ticks reach 7.00, and a second press goes back to 4x. In third person
        // with zoomout 8, the distance becomes 4 × 8 = 32.00.
        assertLinesMatch(List.of("fov 16.66 .*", "fov 7.00 .*", "fov 17.50 .*", "fov 70.00 distance 32.00 .*"), lines(out, "fov"));
    }

    @Test
    void mouseSensitivityFollowsTheZoomUnlessTheCinematicCameraIsOn() throws Exception {
        String out = play("/zoom transition instant", "press " + ZOOM, "tick", "mouse 100 40", "/zoom cinematic on", "mouse 100 40");
        // At 4x zoom a mouse move of 100, 40 turns by half. With the cinematic camera on, the turn
        // is not scaled.
        assertLinesMatch(List.of("[turn] 50.00 20.00", "[turn] 100.00 40.00"), lines(out, "[turn]"));
    }

    @Test
    void spyglassOverlayIsFramedOrStretchedInItsPerspectivesOrOff() throws Exception {
        String out = play("/zoom transition instant", "press " + ZOOM, "tick", "frame", "/zoom style stretched", "frame",
                "camera back", "frame", "/zoom perspective all", "frame", "/zoom spyglass off", "frame");
        // The framed style draws a 240 square at x 93, which is (427 − 240) / 2 rounded down, with
        // black fills over 0–93 and 333–427. The stretched style needs no fills.
        assertLinesMatch(List.of("fill 0 0 93 240 #FF000000", "fill 333 0 427 240 #FF000000"), lines(out, "fill"));
        String texture = "blit zoom_in:textures/spyglass_overlay.png ";
        // Framed and stretched in first person, nothing in third person until "/zoom perspective
        // all", then nothing once the spyglass is off.
        assertLinesMatch(List.of(texture + "93 0 240 240", texture + "0 0 427 240", texture + "0 0 427 240"), lines(out, "blit"));
    }

    @Test
    void hotbarIsHiddenWhileZoomed() throws Exception {
        String out = play("/zoom hotbar on", "frame", "press " + ZOOM, "tick", "frame", "release " + ZOOM, "tick 60", "frame");
        // Hotbar lines appear on the frame before zoom and the frame after zooming back out, not
        // on the zoomed frame.
        assertEquals(2, lines(out, "hotbar slot").size(), out);
        assertLinesMatch(List.of("fov 70.00 .*", "fov 54.25 .*", "fov 70.00 .*"), lines(out, "fov"));
    }

    @Test
    void commandsSetToggleCyclePersistAndReset() throws Exception {
        String out = play("/zoom transition instant", "/zoom bobbing", "/zoom maxzoom", "/zoom zoomout 16", "/zoom zoomout", "/zoom");
        // "/zoom bobbing" toggles ON to OFF. A bare "maxzoom" steps 10x to 25x, and a bare
        // "zoomout" steps 16x to Default. "/zoom" alone is an error.
        assertLinesMatch(List.of("[chat] Zoom Transition: Instant", "[chat] View Bobbing While Zoom: OFF",
                "[chat] Max Zoom Depth: 25x", "[chat] Max Zoom Out Distance: 16x", "[chat] Max Zoom Out Distance: Default"), lines(out, "[chat]"));
        assertLinesMatch(List.of("[error] Unknown or incomplete command: /zoom"), lines(out, "[error]"));

        // This run starts from the values the first run saved: Instant and 25x, until "/zoom
        // reset".
        out = play("/zoom settings", "/zoom reset", "/zoom settings", "/zoom menu", "frame");
        // The settings lines carry three spaces and the option's word, so each prefix selects one
        // option's line from each listing.
        assertLinesMatch(List.of(".*Zoom Transition: Instant", ".*Zoom Transition: Smooth"), lines(out, "[chat]   transition"));
        assertLinesMatch(List.of(".*Max Zoom Depth: 25x", ".*Max Zoom Depth: 10x"), lines(out, "[chat]   maxzoom"));
        assertLinesMatch(List.of("screen Zoom In Mod"), lines(out, "screen"));
    }

    @Test
    void settingsScreenTogglesSavesResetsAndGoesBack() throws Exception {
        // Brackets are escaped because a non-equal line is matched as a regex, where "[" opens a
        // character class.
        String depth = "button \\[Max Zoom Depth: 10x] 23 130 380 20";
        String out = play("press key.zoom_in.settings", "tick", "click Scroll Wheel Zoom", "frame", "click Reset", "frame",
                "click Done", "frame", "modmenu", "click Done", "modmenu", "esc", "press key.zoom_in.settings", "tick", "frame");
        // Inactive after Scroll Wheel Zoom is clicked, active again after Reset.
        assertLinesMatch(List.of(depth + " inactive", depth), lines(out, "button [Max Zoom Depth"));
        // Four frames but three screen lines: the frame after Done shows no screen, and the last
        // frame shows the Mods screen.
        assertLinesMatch(List.of("screen Zoom In Mod", "screen Zoom In Mod", "screen Mods"), lines(out, "screen"));
        assertTrue(Files.readString(gameDir.resolve("config/zoom_in.json")).contains("\"infiniteScrollZoom\": true"));
    }
}
