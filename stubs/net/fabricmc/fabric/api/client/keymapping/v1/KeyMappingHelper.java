// Stand-in for Fabric API's KeyMappingHelper: adds a mod's key to the game's keys.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        // A repeated name overwrites here, whereas Fabric API throws.
        KeyMapping.ALL.put(keyMapping.getName(), keyMapping);
        return keyMapping;
    }
}
