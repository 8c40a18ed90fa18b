/*
 * Holds the mod's settings in one shared instance and maps them to pretty-printed JSON in
 * zoom_in.json under the Fabric config directory. Callers read and change the public fields
 * through get(). load() replaces the instance from disk, save() writes the current instance back,
 * and resetToDefaults() swaps in defaults and saves them. A reference kept from an earlier get()
 * goes stale after load() or resetToDefaults().
 */
package com.zenderen.zoomin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Zoom In settings, stored as JSON in config/zoom_in.json.
 */
public class ZoomInConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as defaults, so get() works even before load() runs.
     */
    private static ZoomInConfig instance = new ZoomInConfig();

    public boolean instantZoom = false;
    public boolean cinematicZoom = false;
    public boolean spyglassOverlay = true;
    public boolean overlayStretched = false;
    public boolean overlayFirstPersonOnly = true;
    public boolean spyglassSound = true;
    public boolean infiniteScrollZoom = true;
    public boolean disableBobbingWhileZoomed = false;
    public boolean hideHotbarWhileZoomed = false;
    public int maxZoomMultiplier = 10;     // 0 or less = infinite
    public int maxZoomOutMultiplier = 1;   // 1 = default camera distance

    public static ZoomInConfig get() {
        return instance;
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("zoom_in.json");
    }

    /**
     * Reads the config file; a missing or unreadable file gives the defaults.
     */
    public static void load() {
        try (Reader reader = Files.newBufferedReader(path())) {
            ZoomInConfig loaded = GSON.fromJson(reader, ZoomInConfig.class);
            // Gson gives null for an empty file, so defaults are used then; fields absent from the
            // JSON keep their initial values because Gson builds the object with the no-arg
            // constructor.
            instance = loaded != null ? loaded : new ZoomInConfig();
        } catch (IOException | RuntimeException e) {
            // Malformed JSON, which Gson reports as a RuntimeException, also falls back to
            // defaults; the file itself is not rewritten here.
            instance = new ZoomInConfig();
        }
    }

    public static void save() {
        try {
            // On the first save the config directory may not exist yet.
            Files.createDirectories(path().getParent());
            try (Writer writer = Files.newBufferedWriter(path())) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            System.err.println("Zoom In: could not save " + path() + ": " + e);
        }
    }

    public static void resetToDefaults() {
        instance = new ZoomInConfig();
        save();
    }
}
