// Stand-in for Minecraft's Button. builder() gives the button itself, placed by pos() and size().
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public int x, y, width, height;
    public boolean active = true;
    private Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button builder(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    public Button pos(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Button size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Button build() {
        return this;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void onPress() {
        // This stub checks active here; the real Button's onPress doesn't, its click handling
        // does.
        if (active) onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
