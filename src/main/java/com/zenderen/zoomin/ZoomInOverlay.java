/*
 * Draws a spyglass texture over the HUD, registered to run after the other HUD elements. It does
 * so only while the overlay is enabled, the zoom scale shared in ZoomInClient is below 0.99
 * (zoomed in), and, if first-person-only is set, the camera is in first person. The texture is
 * either stretched to the full GUI size or drawn as a centered square with black bars.
 */
package com.zenderen.zoomin;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class ZoomInOverlay implements HudElement {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("zoom_in",
            "textures/spyglass_overlay.png");

    public static void register() {
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("zoom_in", "spyglass_overlay"),
                new ZoomInOverlay()
        );
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, DeltaTracker deltaTracker) {
        if (!ZoomInConfig.get().spyglassOverlay) return;
        // A scale near 1 means no zoom, and a scale above 1 means zoomed out, so no overlay is
        // drawn in either case.
        if (ZoomInClient.currentScale > 0.99F) return;
        if (ZoomInConfig.get().overlayFirstPersonOnly
                && Minecraft.getInstance().options.getCameraType() != CameraType.FIRST_PERSON) return;

        int w = extractor.guiWidth();
        int h = extractor.guiHeight();

        if (ZoomInConfig.get().overlayStretched) {
            extractor.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                    0, 0, 0.0F, 0.0F,
                    w, h, w, h);
        } else {
            // Largest square that fits the screen, centered
            int size = Math.min(w, h);
            int x = (w - size) / 2;
            int y = (h - size) / 2;

            // Fill any surrounding border areas with black to frame it
            if (x > 0) {
                extractor.fill(0, 0, x, h, 0xFF000000);
                extractor.fill(x + size, 0, w, h, 0xFF000000);
            }
            if (y > 0) {
                extractor.fill(0, 0, w, y, 0xFF000000);
                extractor.fill(0, y + size, w, h, 0xFF000000);
            }

            extractor.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                    x, y, 0.0F, 0.0F,
                    size, size, size, size);
        }
    }
}
