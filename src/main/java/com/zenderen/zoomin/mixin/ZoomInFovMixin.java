/*
 * Narrows the field of view while zooming in, by multiplying the value that GameRenderer.getFov
 * returns by ZoomInClient.currentScale.
 */
package com.zenderen.zoomin.mixin;

import com.zenderen.zoomin.ZoomInClient;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRenderer.class)
public class ZoomInFovMixin {
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void zi$applyZoomScale(Camera camera, float partialTick, boolean useFovSetting, CallbackInfoReturnable<Float> cir) {
        // Above 1 (zoomed out in third person) the camera distance changes instead
        float s = ZoomInClient.currentScale;
        // Only scales of 1 or below apply, so this and ZoomInCameraMixin never both alter their
        // values; for example, scale 0.1 turns FOV 70 into 7, while scale 3 leaves 70 as it is.
        if (s <= 1.0f) {
            cir.setReturnValue(cir.getReturnValue() * s);
        }
    }
}
