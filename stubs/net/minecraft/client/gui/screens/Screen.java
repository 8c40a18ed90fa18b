// Stand-in for Minecraft's Screen: a title and the buttons laid out by init(), printed when drawn.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public final List<Button> buttons = new ArrayList<>();
    protected final Component title;
    protected final Font font = new Font();
    protected Minecraft minecraft;
    protected int width;
    protected int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        buttons.clear();
        init();
    }

    protected void init() {
    }

    protected void addRenderableWidget(Button button) {
        buttons.add(button);
    }

    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        // Prints the title and each button's text, position, size and inactive flag where the real
        // Screen draws them.
        Minecraft.print("screen %s", title.text());
        for (Button b : buttons) {
            Minecraft.print("button [%s] %d %d %d %d%s", b.getMessage().text(), b.x, b.y, b.width, b.height, b.active ? "" : " inactive");
        }
    }

    public void onClose() {
        minecraft.setScreenAndShow(null);
    }
}
