// Stand-in for Minecraft's HUD: the hotbar, then the HUD elements registered with Fabric API.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.impl.MixinApplier;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;

public class Hud {
    public void extractRenderState(GuiGraphicsExtractor extractor, DeltaTracker deltaTracker) {
        extractHotbarAndDecorations(extractor, deltaTracker);
        HudElementRegistry.ELEMENTS.values().forEach(element -> element.extractRenderState(extractor, deltaTracker));
    }

    private void extractHotbarAndDecorations(GuiGraphicsExtractor extractor, DeltaTracker deltaTracker) {
        if (MixinApplier.head(this, "extractHotbarAndDecorations", extractor, deltaTracker)) return;
        // Prints the selected slot where the real HUD draws the hotbar.
        Minecraft.print("hotbar slot %d", Minecraft.getInstance().player.selectedSlot);
    }
}
