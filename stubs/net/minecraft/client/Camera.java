// Stand-in for Minecraft's Camera: in third person it stands getMaxZoom(4) blocks from the player,
// with nothing in the way.
package net.minecraft.client;

import net.fabricmc.loader.impl.MixinApplier;

public class Camera {
    public float getMaxZoom(float maxZoom) {
        return MixinApplier.ret(this, "getMaxZoom", maxZoom, maxZoom);
    }
}
