// Stand-in for Minecraft's Component: a chat or GUI text, with its § colour codes.
package net.minecraft.network.chat;

public record Component(String text) {
    public static Component literal(String text) {
        return new Component(text);
    }
}
