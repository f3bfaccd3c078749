package com.branevia.nightfallclock.fabric;

import com.branevia.nightfallclock.SettingsScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Surfaces the settings screen behind Mod Menu's config button. */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the parent screen, which matches SettingsScreen's only constructor.
        return SettingsScreen::new;
    }
}
