// Stand-in for Minecraft's SoundEvents: the ids of the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final Identifier SPYGLASS_USE = Identifier.fromNamespaceAndPath("minecraft", "item.spyglass.use");
    public static final Identifier SPYGLASS_STOP_USING = Identifier.fromNamespaceAndPath("minecraft", "item.spyglass.stop_using");
}
