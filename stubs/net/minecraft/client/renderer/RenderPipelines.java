// Stand-in for Minecraft's RenderPipelines: only a name, as the stand-in game draws nothing.
package net.minecraft.client.renderer;

public class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
}
