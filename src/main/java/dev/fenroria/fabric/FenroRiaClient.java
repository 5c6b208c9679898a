/*
 * Wires the mod together at client start: loads the config, builds the FabricPlatform and a
 * ConsumptionController that reads the config through configManager::config and reports
 * transitions to onTransition, then ticks both at START_CLIENT_TICK and registers the HUD. The
 * static fields are reached by other classes through the accessor methods, which assume
 * onInitializeClient() has already run.
 */
package dev.fenroria.fabric;

import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.config.ConfigManager;
import dev.fenroria.consumption.CancellationReason;
import dev.fenroria.consumption.ConsumptionController;
import dev.fenroria.consumption.ConsumptionState;
import dev.fenroria.fabric.hud.HudHook;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entrypoint — owns the singletons and runs the per-tick controller update.
 *
 * The controller is ticked from START_CLIENT_TICK, at the start of each client tick.
 */
public final class FenroRiaClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("FenroRia");

    private static ConfigManager configManager;
    private static ConsumptionController controller;
    private static FabricPlatform platform;

    @Override
    public void onInitializeClient() {
        // Warnings from the config manager are routed to LOGGER.warn.
        configManager = new ConfigManager(FabricLoader.getInstance().getConfigDir(), LOGGER::warn);
        configManager.load();

        platform = new FabricPlatform();
        controller = new ConsumptionController(platform, configManager::config, FenroRiaClient::onTransition);

        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            // The tick counter advances before controller.tick(), so the controller sees this
            // tick's clientTick value.
            platform.onTickStart();
            controller.tick();
        });

        HudHook.register();

        LOGGER.info("FenroRia initialised");
    }

    private static void onTransition(ConsumptionState from, ConsumptionState to, CancellationReason reason) {
        if (to == ConsumptionState.IDLE) {
            // Dropping the tracked stack on IDLE stops activeStackMatches() from taking its
            // identity shortcut with a stack from an earlier use.
            platform.clearTrackedStack();
        }
        if (configManager.config().debugLogging) {
            // Reason is appended only when present, e.g. "MANUAL_CONSUMPTION -> IDLE (ATTACK)" versus
            // "IDLE -> MANUAL_CONSUMPTION".
            LOGGER.info("consumption state {} -> {}{}", from, to, reason != null ? " (" + reason + ")" : "");
        }
    }

    public static ConsumptionController controller() {
        return controller;
    }

    public static FenroRiaConfig config() {
        return configManager.config();
    }

    public static void resetConfigToDefaults() {
        configManager.resetToDefaults();
        // The controller is notified only after the reset, so it reads the default values.
        controller.onConfigReloaded();
    }

    public static void saveConfig() {
        configManager.save();
        // Same order as resetConfigToDefaults(): persist first, then let the controller reload.
        controller.onConfigReloaded();
    }
}
