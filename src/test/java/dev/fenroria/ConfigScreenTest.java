/*
 * Drives the settings screen built by the first Mod Menu entry's factory and reads its widgets by
 * index in the screen's children. Before each test it opens a plain parent screen and then the
 * settings screen over it. Tests press or slide widgets and check their labels, the live config
 * and the saved file.
 */
package dev.fenroria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.config.FilterMode;
import dev.fenroria.consumption.ConsumptionState;
import dev.fenroria.fabric.FenroRiaClient;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_437;

/** Job 6: the settings screen opened from Mod Menu edits, resets and saves the config. */
class ConfigScreenTest extends HostedTest {
    /**
     * The parent handed to the factory; the first test checks that Done returns to this same
     * object.
     */
    private final class_437 modList = new class_437(class_2561.method_43470("Mods")) { };

    @BeforeEach
    void openFromModMenu() {
        client.method_1507(modList);
        // The factory receives modList as the parent because it was opened just before this call.
        client.method_1507(game.modMenu().get(0).getModConfigScreenFactory().create(client.field_1755));
    }

    private class_339 widget(int index) {
        return (class_339) client.field_1755.children.get(index);
    }

    private String message(int index) {
        return widget(index).message().getString();
    }

    @Test
    void editsAreSavedWhenDoneReturnsToTheParent() throws Exception {
        // The tests use index 0 as the on/off toggle, 1 as the threshold slider and 2 as the
        // filter button. Indexes 5 to 8 are sliders, 9 is reset and 10 is Done.
        assertEquals(11, client.field_1755.children.size());
        assertEquals(List.of(58, 40, 218, 40, 218, 136, 138, 172),
                List.of(widget(0).x, widget(0).y, widget(1).x, widget(1).y, widget(9).x, widget(9).y, widget(10).x, widget(10).y));
        widget(0).press();
        ((class_357) widget(1)).slide(0.5);
        assertEquals("FenroRia: OFF", message(0));
        // Done both saves and returns to the parent, so the file already holds enabled false and
        // the slider's 0.95.
        widget(10).press();
        assertSame(modList, client.field_1755);
        String saved = Files.readString(configFile());
        assertTrue(saved.contains("\"enabled\": false") && saved.contains("\"completionThreshold\": 0.95"), saved);
    }

    @Test
    void slidersMapTheirPositionOntoTheirRange() {
        ((class_357) widget(1)).slide(0.5);
        ((class_357) widget(5)).slide(0.3);
        ((class_357) widget(6)).slide(0.75);
        ((class_357) widget(8)).slide(0.333);
        // Label and stored value must agree: threshold 0.5 gives 0.95, scale 0.3 gives 0.95 and
        // horizontal 0.75 gives 100. Background 0.333 is rounded to 33% and 0.33.
        assertEquals(List.of("Threshold: 95%", "HUD Scale: 0.95", "Horizontal Offset: 100", "Background: 33%"),
                List.of(message(1), message(5), message(6), message(8)));
        FenroRiaConfig config = FenroRiaClient.config();
        assertEquals(List.of(0.95, 0.95, 100.0, 0.33),
                List.of(config.completionThreshold, config.hud.scale, (double) config.hud.horizontalOffset, config.hud.backgroundOpacity));
    }

    @Test
    void resetToDefaultsRebuildsTheWidgetsFromTheDefaults() {
        // One press moves the filter away from ALL_CONSUMABLES, the value that reset restores
        // below.
        widget(2).press();
        ((class_357) widget(7)).slide(1.0);
        // Position 1.0 reaches the top of the vertical offset range, 200.
        assertEquals("Vertical Offset: 200", message(7));
        // Reset rebuilds the widgets, so labels read afterwards show the defaults, 8 and
        // ALL_CONSUMABLES, rather than the edits.
        widget(9).press();
        assertEquals(FilterMode.ALL_CONSUMABLES, FenroRiaClient.config().filterMode);
        assertEquals("Filter: ALL_CONSUMABLES", message(2));
        assertEquals("Vertical Offset: 8", message(7));
    }

    @Test
    void closingReloadsTheControllersRules() {
        widget(2).press();
        assertEquals("Filter: ALLOWLIST_ONLY", message(2));
        // Closing without Done still reloads the controller's rules, so ALLOWLIST_ONLY takes
        // effect at once.
        client.field_1755.method_25419();
        eatApple(3);
        assertEquals(ConsumptionState.IDLE, controller().state(), "an empty allowlist now admits nothing");
    }
}
