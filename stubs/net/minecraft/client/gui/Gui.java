// Stand-in for Minecraft's Gui: the HUD and the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    public Screen screen;

    public Screen screen() {
        return screen;
    }
}
