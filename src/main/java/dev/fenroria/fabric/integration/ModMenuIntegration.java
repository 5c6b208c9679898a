package dev.fenroria.fabric.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.fenroria.fabric.screen.FenroRiaConfigScreen;

/** Mod Menu discovery bridge — provides the config screen factory. */
public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The screen constructor takes the parent screen, so it serves directly as the factory.
        return FenroRiaConfigScreen::new;
    }
}
