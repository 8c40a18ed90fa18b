/*
 * Hooks two MouseHandler methods. While zooming with scroll zoom on and no screen open, scroll
 * input goes to ZoomInClient.adjustScrollZoom and the normal scroll handling is cancelled. Before
 * turnPlayer runs, the pending mouse deltas are scaled down by the zoom, unless the cinematic
 * camera option is on.
 */
package com.zenderen.zoomin.mixin;

import com.zenderen.zoomin.ZoomInClient;
import com.zenderen.zoomin.ZoomInConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class ZoomInMouseMixin {
    /**
     * These are the handler's own pending mouse movement fields, so scaling them here changes how
     * far turnPlayer turns the view.
     */
    @Shadow private double accumulatedDX;
    @Shadow private double accumulatedDY;

    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void zi$onScroll(long window, double xoffset, double yoffset, CallbackInfo ci) {
        if (!ZoomInConfig.get().infiniteScrollZoom) return;
        if (!ZoomInClient.isZooming()) return;
        // With a screen open, scrolling is left to that screen.
        if (Minecraft.getInstance().gui.screen() != null) return;

        ZoomInClient.adjustScrollZoom(yoffset);
        ci.cancel();
    }

    @Inject(method = "turnPlayer", at = @At("HEAD"))
    private void zi$applyRelativeSensitivity(double partialTick, CallbackInfo ci) {
        // Scale sensitivity only when the cinematic camera is off
        if (ZoomInConfig.get().cinematicZoom) return;

        float s = ZoomInClient.currentScale;
        // Only zoom-in damps the mouse. A scale of 0.999 or above, including zoom-out, leaves
        // movement unchanged.
        if (s < 0.999f) {
            // Dampen mouse movement by the square root of the zoom scale
            float factor = (float) Math.sqrt(s);
            accumulatedDX *= factor;
            accumulatedDY *= factor;
        }
    }
}
