// Stand-in for Minecraft's LocalPlayer: prints the sounds it plays and the messages it gets.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class LocalPlayer {
    public int selectedSlot = 0;

    /**
     * Ignores volume and pitch, which Minecraft applies.
     */
    public void playSound(Identifier sound, float volume, float pitch) {
        Minecraft.print("[sound] %s", sound);
    }

    public void sendSystemMessage(Component message) {
        Minecraft.print("[chat] %s", message.text());
    }
}
