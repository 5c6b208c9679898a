/*
 * Checks what the client entrypoint leaves behind after launch. It expects a defaults file, a HUD
 * element under fenroria:consumption_progress, the start-up log line, and a tick listener that
 * moves the controller into MANUAL_CONSUMPTION after two ticks of eating. It also checks that an
 * existing file's threshold is loaded.
 */
package dev.fenroria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import dev.fenroria.consumption.ConsumptionState;
import dev.fenroria.fabric.FenroRiaClient;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;

/** Job 1: the client entrypoint reads or writes the config, registers its hooks and logs. */
class StartTest extends HostedTest {

    @Test
    void startWritesDefaultsRegistersHooksAndLogs() throws Exception {
        // The base class launched with no config file, so the mod itself wrote this one.
        assertTrue(Files.readString(configFile()).contains("\"completionThreshold\": 0.9"));
        assertTrue(HudElementRegistry.ELEMENTS.containsKey(class_2960.method_60655("fenroria", "consumption_progress")));
        assertTrue(log().contains("FenroRia initialised"));
        eatApple(2);
        assertEquals(ConsumptionState.MANUAL_CONSUMPTION, controller().state(), "the tick listener runs the controller");
    }

    @Test
    void startReadsAnExistingConfig() throws Exception {
        // Written as version 2 so that migration leaves the threshold alone.
        writeConfig("{\"configVersion\": 2, \"completionThreshold\": 0.95}");
        relaunch();
        assertEquals(0.95, FenroRiaClient.config().completionThreshold);
    }
}
