// Stand-in for Minecraft's Font: texts are printed, not drawn.
package net.minecraft.client.gui;

public class Font {
}
