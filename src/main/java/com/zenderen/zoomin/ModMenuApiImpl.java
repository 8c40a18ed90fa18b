package com.zenderen.zoomin;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * ModMenu integration. Tells Mod Menu to show a settings screen for Zoom In
 * via its own gear/settings button.
 */
public class ModMenuApiImpl implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes its own screen as the parent, which the config screen receives.
        return ZoomInConfigScreen::new;
    }
}
