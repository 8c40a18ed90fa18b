// Stand-in for Minecraft's InputConstants: key types, a key code and the unbound key.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_C = 67;
    public static final Key UNKNOWN = new Key(-1);

    public enum Type { KEYBOARD }

    public record Key(int value) {
        public int getValue() {
            return value;
        }
    }
}
