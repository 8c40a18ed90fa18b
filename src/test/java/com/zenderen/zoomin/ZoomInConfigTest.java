/*
 * Checks ZoomInConfig's load, save and reset against a JSON file under a temporary game directory.
 * Each test first points FabricLoader at that directory. The instance from get() is shared by all
 * tests, so each test loads, saves or resets before asserting. Comparing the Gson JSON of a fresh
 * config with the current one checks every serialised field at once.
 */
package com.zenderen.zoomin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZoomInConfigTest {
    @TempDir
    Path gameDir;

    @BeforeEach
    void useGameDir() {
        FabricLoader.getInstance().gameDir = gameDir;
    }

    private static void assertDefaults() {
        assertEquals(new Gson().toJson(new ZoomInConfig()), new Gson().toJson(ZoomInConfig.get()));
    }

    @Test
    void changedSettingSurvivesSaveAndLoad() {
        ZoomInConfig.load();
        // Set in memory, saved, then overwritten with 10, so only load() can bring -1 back.
        ZoomInConfig.get().maxZoomMultiplier = -1;
        ZoomInConfig.save();
        ZoomInConfig.get().maxZoomMultiplier = 10;
        ZoomInConfig.load();
        assertEquals(-1, ZoomInConfig.get().maxZoomMultiplier);
    }

    @Test
    void missingOrUnreadableFileGivesDefaults() throws Exception {
        // A non-default value set before load() shows that a missing file replaces it with
        // defaults.
        ZoomInConfig.get().instantZoom = true;
        ZoomInConfig.load();
        assertDefaults();

        Files.createDirectories(gameDir.resolve("config"));
        // Truncated JSON: load() falls back to defaults.
        Files.writeString(gameDir.resolve("config/zoom_in.json"), "{\"instantZoom\": tru");
        ZoomInConfig.get().instantZoom = true;
        ZoomInConfig.load();
        assertDefaults();
    }

    @Test
    void resetGivesDefaultsAndSavesThem() {
        ZoomInConfig.get().spyglassOverlay = false;
        ZoomInConfig.save();
        ZoomInConfig.resetToDefaults();
        assertDefaults();
        // The reset also wrote the file, so loading gives defaults, not the spyglassOverlay false
        // saved earlier.
        ZoomInConfig.load();
        assertDefaults();
    }
}
