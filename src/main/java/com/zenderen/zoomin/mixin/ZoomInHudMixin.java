/*
 * Runs at the start of the game's hotbar-and-decorations drawing and cancels it when hide-hotbar
 * is on and the shared zoom scale differs from 1. It counts zooming out (scale above 1) as
 * zooming, as well as zooming in.
 */
package com.zenderen.zoomin.mixin;

import com.zenderen.zoomin.ZoomInClient;
import com.zenderen.zoomin.ZoomInConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class ZoomInHudMixin {
    @Inject(method = "extractHotbarAndDecorations", at = @At("HEAD"), cancellable = true)
    private void zi$hideHotbarWhenZooming(GuiGraphicsExtractor extractor, DeltaTracker deltaTracker, CallbackInfo ci) {
        float s = ZoomInClient.currentScale;
        // A tolerance of 0.001 on each side keeps float rounding near 1 from counting as zoom.
        boolean zooming = s < 0.999f || s > 1.001f;

        if (ZoomInConfig.get().hideHotbarWhileZoomed && zooming) {
            ci.cancel();
        }
    }
}
