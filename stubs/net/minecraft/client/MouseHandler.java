// Stand-in for Minecraft's MouseHandler: the wheel moves the hotbar slot, movement turns the player.
package net.minecraft.client;

import net.fabricmc.loader.impl.MixinApplier;
import net.minecraft.client.player.LocalPlayer;

public class MouseHandler {
    private double accumulatedDX;
    private double accumulatedDY;

    public void onScroll(long window, double xoffset, double yoffset) {
        if (MixinApplier.head(this, "onScroll", window, xoffset, yoffset)) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.gui.screen() != null) return;
        LocalPlayer player = minecraft.player;
        player.selectedSlot = Math.floorMod(player.selectedSlot - (int) Math.signum(yoffset), 9);
        Minecraft.print("[hotbar] slot %d", player.selectedSlot);
    }

    public void onMove(double dx, double dy) {
        accumulatedDX += dx;
        accumulatedDY += dy;
        // Each move turns at once, without sensitivity or smoothing; Minecraft calls turnPlayer
        // once per frame.
        turnPlayer(1.0);
    }

    private void turnPlayer(double partialTick) {
        if (MixinApplier.head(this, "turnPlayer", partialTick)) return;
        Minecraft.print("[turn] %.2f %.2f", accumulatedDX, accumulatedDY);
        accumulatedDX = 0;
        accumulatedDY = 0;
    }
}
