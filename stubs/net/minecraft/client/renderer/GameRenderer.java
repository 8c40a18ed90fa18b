// Stand-in for Minecraft's GameRenderer: the FOV comes from the options.
package net.minecraft.client.renderer;

import net.fabricmc.loader.impl.MixinApplier;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    public float getFov(Camera camera, float partialTick, boolean useFovSetting) {
        float fov = Minecraft.getInstance().options.fov().get();
        return MixinApplier.ret(this, "getFov", fov, camera, partialTick, useFovSetting);
    }
}
