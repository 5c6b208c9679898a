/*
 * Eats an apple for 29 or 28 ticks, releases use, and checks the logged transitions and the stack
 * count. Release after 29 ticks is past the threshold and finishes the apple; release after 28 is
 * below it and stops the use.
 */
package dev.fenroria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.fenroria.fabric.FenroRiaClient;
import net.minecraft.class_1799;

/** Job 2: once released past the threshold, the mixin keeps the use key held until the item is eaten. */
class FinishAfterReleaseTest extends HostedTest {

    @BeforeEach
    void logTransitions() {
        // Logging is switched on in the live config without a relaunch, so transitions() can read
        // each state change.
        FenroRiaClient.config().debugLogging = true;
    }

    @Test
    void releasedPastThresholdFinishesTheItem() {
        class_1799 apple = eatApple(29);
        press(useKey(), false);
        tick(1);
        assertEquals("MANUAL_CONSUMPTION -> FINISHING_CONSUMPTION", lastTransition());
        // With the key released, three more ticks are enough for the mod to keep the use going
        // until the apple count reaches zero.
        tick(3);
        assertEquals(0, apple.method_7947(), "the use went on until the apple was eaten");
        assertEquals(List.of("IDLE -> MANUAL_CONSUMPTION", "MANUAL_CONSUMPTION -> FINISHING_CONSUMPTION",
                "FINISHING_CONSUMPTION -> IDLE (COMPLETED)"), transitions());
    }

    @Test
    void releasedBelowThresholdStopsTheUse() {
        class_1799 apple = eatApple(28);
        press(useKey(), false);
        tick(1);
        assertEquals("MANUAL_CONSUMPTION -> IDLE (RELEASED_BELOW_THRESHOLD)", lastTransition());
        // Below the threshold the use stops at once and the single apple stays in hand.
        assertFalse(player().method_6115());
        assertEquals(1, apple.method_7947());
    }
}
