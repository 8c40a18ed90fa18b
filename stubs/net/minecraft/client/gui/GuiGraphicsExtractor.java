// Stand-in for Minecraft's GuiGraphicsExtractor: prints each draw on a 427 x 240 GUI instead of drawing it.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    /**
     * Fixed here; in Minecraft the GUI size follows the window and the GUI scale.
     */
    public int guiWidth() {
        return 427;
    }

    public int guiHeight() {
        return 240;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Minecraft.print("fill %d %d %d %d #%08X", x1, y1, x2, y2, color);
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        boolean found = getClass().getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
        Minecraft.print("%s %s %d %d %d %d", found ? "blit" : "[error] missing texture", texture, x, y, width, height);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        Minecraft.print("text \"%s\" %d %d", text.text(), x, y);
    }
}
