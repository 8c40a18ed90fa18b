// Stand-in for Minecraft's DeltaTracker: the time between frames, not used by the stand-in game.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {};
}
