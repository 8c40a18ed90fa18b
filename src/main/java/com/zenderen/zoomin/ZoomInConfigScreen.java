/*
 * Builds a settings screen whose buttons each flip or cycle one field of the shared ZoomInConfig
 * object, save the config at once, and then rewrite their own label from the new value. Both init
 * and extractRenderState place things from topRowY, so the column headers and button rows stay
 * lined up. The two zoom-depth buttons are built first so that the scroll-wheel toggle's handler
 * can enable or disable them. Reset rebuilds the whole screen. Done and onClose hand control back
 * to the screen that opened this one.
 */
package com.zenderen.zoomin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ZoomInConfigScreen extends Screen {
    /**
     * Screen to return to on Done, Escape or reset, and passed on to the rebuilt screen so the way
     * back is kept.
     */
    private final Screen parent;

    // Custom Layout Constants
    private static final int COL_WIDTH = 180;
    private static final int COL_GAP = 20;
    private static final int ROW_STEP = 26;
    private static final int BUTTON_HEIGHT = 20;

    /**
     * Vertical space kept above the first row for the column headers, which are drawn this far
     * above it.
     */
    private static final int HEADER_GAP = 14;
    private static final int ROW_COUNT = 8; // Button rows, including the Reset/Done row

    public ZoomInConfigScreen(Screen parent) {
        super(Component.literal("Zoom In Mod"));
        this.parent = parent;
    }

    /**
     * Centers the header band and all button rows vertically, then skips past the header. With a
     * height of 240, the block is 14 + 8*26 - 6 = 216, so the method returns 120 - 108 + 14 = 26.
     * The headers then sit at y 12 and the footer row spans 208 to 228.
     */
    private int topRowY() {
        int cy = this.height / 2;
        // Header plus all rows, without the spacing below the last row
        int blockHeight = HEADER_GAP + ROW_COUNT * ROW_STEP - (ROW_STEP - BUTTON_HEIGHT);
        // The 6 px removed from the block height is the gap after the last row, which would
        // otherwise push the whole layout up.
        return cy - (blockHeight / 2) + HEADER_GAP;
    }

    @Override
    protected void init() {
        // With a width of 427, cx is 213, the left column starts at 23, the right column at 223,
        // and the 380-wide full rows span from 23 to 403.
        int cx = this.width / 2;
        int topY = topRowY();

        // X-coordinates for Left and Right columns
        int colLeftX = cx - COL_GAP / 2 - COL_WIDTH;
        int colRightX = cx + COL_GAP / 2;

        // --- Full-width zoom depth rows, created first so the scroll toggle can enable/disable them ---
        Button maxZoomBtn = Button.builder(maxZoomLabel(), b -> {
            cycleMaxZoom();
            b.setMessage(maxZoomLabel());
        }).pos(colLeftX, topY + ROW_STEP * 4).size(COL_WIDTH * 2 + COL_GAP, BUTTON_HEIGHT).build();

        // Max zoom depth only matters with scroll-wheel zoom on, so the button is greyed out
        // otherwise. The scroll toggle below updates this flag live through the captured local.
        maxZoomBtn.active = ZoomInConfig.get().infiniteScrollZoom;
        addRenderableWidget(maxZoomBtn);

        Button maxZoomOutBtn = Button.builder(maxZoomOutLabel(), b -> {
            cycleMaxZoomOut();
            b.setMessage(maxZoomOutLabel());
        }).pos(colLeftX, topY + ROW_STEP * 5).size(COL_WIDTH * 2 + COL_GAP, BUTTON_HEIGHT).build();

        maxZoomOutBtn.active = ZoomInConfig.get().infiniteScrollZoom;
        addRenderableWidget(maxZoomOutBtn);

        // --- Left Column: Zoom Behavior ---
        addRenderableWidget(Button.builder(transitionLabel(), b -> {
            ZoomInConfig.get().instantZoom = !ZoomInConfig.get().instantZoom;
            ZoomInConfig.save();
            b.setMessage(transitionLabel());
        }).pos(colLeftX, topY).size(COL_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(cinematicLabel(), b -> {
            ZoomInConfig.get().cinematicZoom = !ZoomInConfig.get().cinematicZoom;
            ZoomInConfig.save();
            b.setMessage(cinematicLabel());
        }).pos(colLeftX, topY + ROW_STEP).size(COL_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(scrollZoomLabel(), b -> {
            // Besides saving, this handler re-syncs both depth buttons, which is why they had to
            // exist before this button was built.
            ZoomInConfig.get().infiniteScrollZoom = !ZoomInConfig.get().infiniteScrollZoom;
            ZoomInConfig.save();
            b.setMessage(scrollZoomLabel());
            maxZoomBtn.active = ZoomInConfig.get().infiniteScrollZoom;
            maxZoomOutBtn.active = ZoomInConfig.get().infiniteScrollZoom;
        }).pos(colLeftX, topY + ROW_STEP * 2).size(COL_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(bobbingLabel(), b -> {
            ZoomInConfig.get().disableBobbingWhileZoomed = !ZoomInConfig.get().disableBobbingWhileZoomed;
            ZoomInConfig.save();
            b.setMessage(bobbingLabel());
        }).pos(colLeftX, topY + ROW_STEP * 3).size(COL_WIDTH, BUTTON_HEIGHT).build());

        // --- Right Column: Overlay & Sound ---
        addRenderableWidget(Button.builder(overlayLabel(), b -> {
            ZoomInConfig.get().spyglassOverlay = !ZoomInConfig.get().spyglassOverlay;
            ZoomInConfig.save();
            b.setMessage(overlayLabel());
        }).pos(colRightX, topY).size(COL_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(overlayStyleLabel(), b -> {
            ZoomInConfig.get().overlayStretched = !ZoomInConfig.get().overlayStretched;
            ZoomInConfig.save();
            b.setMessage(overlayStyleLabel());
        }).pos(colRightX, topY + ROW_STEP).size(COL_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(overlayViewLabel(), b -> {
            ZoomInConfig.get().overlayFirstPersonOnly = !ZoomInConfig.get().overlayFirstPersonOnly;
            ZoomInConfig.save();
            b.setMessage(overlayViewLabel());
        }).pos(colRightX, topY + ROW_STEP * 2).size(COL_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(soundLabel(), b -> {
            ZoomInConfig.get().spyglassSound = !ZoomInConfig.get().spyglassSound;
            ZoomInConfig.save();
            b.setMessage(soundLabel());
        }).pos(colRightX, topY + ROW_STEP * 3).size(COL_WIDTH, BUTTON_HEIGHT).build());

        // --- Full-width hotbar row ---
        addRenderableWidget(Button.builder(hotbarLabel(), b -> {
            ZoomInConfig.get().hideHotbarWhileZoomed = !ZoomInConfig.get().hideHotbarWhileZoomed;
            ZoomInConfig.save();
            b.setMessage(hotbarLabel());
        }).pos(colLeftX, topY + ROW_STEP * 6).size(COL_WIDTH * 2 + COL_GAP, BUTTON_HEIGHT).build());

        // --- Footer Row ---
        int footerY = topY + ROW_STEP * 7;

        // A fresh screen is built because every button label is read only once, at construction,
        // and the new screen must show the default values.
        addRenderableWidget(Button.builder(Component.literal("§cReset to Default"), b -> {
            ZoomInConfig.resetToDefaults();
            this.minecraft.setScreenAndShow(new ZoomInConfigScreen(parent));
        }).pos(colLeftX, footerY).size(COL_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            this.minecraft.setScreenAndShow(parent);
        }).pos(colRightX, footerY).size(COL_WIDTH, BUTTON_HEIGHT).build());
    }

    /**
     * Steps through the presets in order and wraps around, so 100 becomes -1 and -1 becomes 10. A
     * stored value that is not a preset leaves idx at 0, so 30 jumps to 25 rather than 10.
     */
    private static void cycleMaxZoom() {
        int[] presets = {10, 25, 50, 100, -1};
        ZoomInConfig cfg = ZoomInConfig.get();
        int current = cfg.maxZoomMultiplier;
        int idx = 0;
        for (int i = 0; i < presets.length; i++) {
            if (presets[i] == current) { idx = i; break; }
        }
        idx = (idx + 1) % presets.length;
        // -1 is shown as Infinite by maxZoomLabel, because that method treats any value of 0 or
        // less that way.
        cfg.maxZoomMultiplier = presets[idx];
        ZoomInConfig.save();
    }

    /**
     * Same cycle as cycleMaxZoom: 16 wraps to 1, and a value not in the list, such as 3, becomes
     * 2.
     */
    private static void cycleMaxZoomOut() {
        int[] presets = {1, 2, 4, 8, 16};
        ZoomInConfig cfg = ZoomInConfig.get();
        int current = cfg.maxZoomOutMultiplier;
        int idx = 0;
        for (int i = 0; i < presets.length; i++) {
            if (presets[i] == current) { idx = i; break; }
        }
        idx = (idx + 1) % presets.length;
        cfg.maxZoomOutMultiplier = presets[idx];
        ZoomInConfig.save();
    }

    /**
     * The § sequences are Minecraft formatting codes that set the color of the text after them.
     */
    private static Component transitionLabel() {
        return Component.literal("Zoom Transition: " + (ZoomInConfig.get().instantZoom ? "§eInstant" : "§aSmooth"));
    }

    private static Component cinematicLabel() {
        return Component.literal("Cinematic Camera: " + (ZoomInConfig.get().cinematicZoom ? "§aON" : "§cOFF"));
    }

    private static Component overlayLabel() {
        return Component.literal("Spyglass Overlay: " + (ZoomInConfig.get().spyglassOverlay ? "§aON" : "§cOFF"));
    }

    private static Component overlayStyleLabel() {
        return Component.literal("Spyglass Style: " + (ZoomInConfig.get().overlayStretched ? "§eStretched" : "§aFramed"));
    }

    private static Component overlayViewLabel() {
        return Component.literal("Spyglass View: " + (ZoomInConfig.get().overlayFirstPersonOnly ? "§aFirst Person Only" : "§eAll Perspectives"));
    }

    private static Component soundLabel() {
        return Component.literal("Spyglass Sound: " + (ZoomInConfig.get().spyglassSound ? "§aON" : "§cOFF"));
    }

    private static Component scrollZoomLabel() {
        return Component.literal("Scroll Wheel Zoom: " + (ZoomInConfig.get().infiniteScrollZoom ? "§aON" : "§cOFF"));
    }

    private static Component bobbingLabel() {
        // The stored flag is the inverse of what the label shows, so ON means bobbing is kept
        // while zoomed.
        boolean bobbingOn = !ZoomInConfig.get().disableBobbingWhileZoomed;
        return Component.literal("View Bobbing While Zoom: " + (bobbingOn ? "§aON" : "§cOFF"));
    }

    private static Component maxZoomLabel() {
        int m = ZoomInConfig.get().maxZoomMultiplier;
        // Any value of 0 or below is shown as Infinite, and not just the -1 preset.
        String value = (m <= 0) ? "§dInfinite" : "§e" + m + "x";
        return Component.literal("Max Zoom Depth: " + value);
    }

    private static Component maxZoomOutLabel() {
        int m = ZoomInConfig.get().maxZoomOutMultiplier;
        // A multiplier of 1 or less reads as off, so the first preset, 1, shows as Vanilla(Off).
        String value = (m <= 1) ? "§7Vanilla(Off)" : "§e" + m + "x";
        return Component.literal("Max Zoom Out Distance: " + value);
    }

    private static Component hotbarLabel() {
        return Component.literal("Hide Hotbar While Zoom: " + (ZoomInConfig.get().hideHotbarWhileZoomed ? "§aON" : "§cOFF"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        // The headers are drawn after super, from the same topRowY as init, so they stay aligned
        // with the buttons after a resize.
        super.extractRenderState(extractor, mouseX, mouseY, delta);

        int cx = this.width / 2;
        int topY = topRowY();

        // Headers aligned to the columns
        int headerLeftX = cx - COL_GAP / 2 - (COL_WIDTH / 2);
        int headerRightX = cx + COL_GAP / 2 + (COL_WIDTH / 2);

        // The title sits at a fixed y of 20, whatever the height of the centered block.
        extractor.centeredText(this.font, this.title, cx, 20, 0xFFFFFFFF);

        extractor.centeredText(this.font, Component.literal("§6§lZoom Behavior"), headerLeftX, topY - HEADER_GAP, 0xFFFFFFFF);
        extractor.centeredText(this.font, Component.literal("§6§lOverlay & Sound"), headerRightX, topY - HEADER_GAP, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Escape goes back to the parent screen instead of closing straight to the game.
        this.minecraft.setScreenAndShow(parent);
    }
}
