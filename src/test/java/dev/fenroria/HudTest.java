package dev.fenroria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.fabric.FenroRiaClient;
import dev.fenroria.hud.HudPosition;
import net.minecraft.class_332;

/** Job 5: the HUD element draws the running session's progress at the configured place. */
class HudTest extends HostedTest {

    private List<String> frame() {
        return client.renderHud().draws.stream().map(class_332.Draw::toString).toList();
    }

    @Test
    void aRunningSessionIsDrawnAboveTheHotbar() {
        assertEquals(List.of(), frame());
        eatApple(16);
        // The bar track runs from 191 to 235 and its fill ends at 211. The leading item draw and
        // the narrow last fill at 230 are the two draws the next test removes with showItemIcon
        // and showThresholdMarker off.
        assertEquals(List.of(
                "item minecraft:apple at 205,146 colour 00000000 scale 1.00",
                "text 47% at 213,164 colour FFF5F5F5 scale 1.00",
                "fill at 191,175 to 235,178 colour 90000000 scale 1.00",
                "fill at 191,175 to 211,178 colour FFE8E8E8 scale 1.00",
                "fill at 230,174 to 231,179 colour D0FFD37F scale 1.00"), frame());
    }

    @Test
    void scaleBackgroundAndVisibilityFollowTheConfig() {
        eatApple(30);
        FenroRiaConfig.HudConfig hud = FenroRiaClient.config().hud;
        hud.scale = 2.0;
        hud.backgroundOpacity = 0.5;
        hud.showItemIcon = false;
        hud.showThresholdMarker = false;
        // Opacity 0.5 adds a background fill first with alpha 7F, the icon and marker draws are
        // gone, and every coordinate moves with scale 2.
        assertEquals(List.of(
                "fill at 81,23 to 131,61 colour 7F000000 scale 2.00",
                "text 91% at 106,44 colour FFCDEFC8 scale 2.00",
                "fill at 84,55 to 128,58 colour 90000000 scale 2.00",
                "fill at 84,55 to 123,58 colour FFA5D6A0 scale 2.00"), frame());
        // Position DISABLED and hud.enabled false each hide the whole element on their own.
        hud.position = HudPosition.DISABLED;
        assertEquals(List.of(), frame());
        hud.position = HudPosition.ABOVE_HOTBAR;
        hud.enabled = false;
        assertEquals(List.of(), frame());
    }
}
