/*
 * Pushes the third-person camera farther back while the zoom scale is above 1, by multiplying the
 * distance that Camera.getMaxZoom returns by ZoomInClient.currentScale.
 */
package com.zenderen.zoomin.mixin;

import com.zenderen.zoomin.ZoomInClient;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public class ZoomInCameraMixin {
    @Inject(method = "getMaxZoom", at = @At("RETURN"), cancellable = true)
    private void zi$applyZoomOutDistance(float maxZoom, CallbackInfoReturnable<Float> cir) {
        // Scroll-out zoom in third person: the camera moves farther back
        float s = ZoomInClient.currentScale;
        // At 1 or below ZoomInFovMixin narrows the FOV instead; for example, scale 2.5 turns a
        // returned distance of 4 into 10.
        if (s > 1.0f) {
            cir.setReturnValue(cir.getReturnValue() * s);
        }
    }
}
