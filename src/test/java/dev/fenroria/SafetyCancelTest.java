/*
 * Starts a session by eating an apple for five ticks, applies one conflicting change, and checks
 * the reason logged on the next tick. Each row from cancels pairs a reason with the change that
 * should cause it. A second test checks that an opened screen leaves the player's use going in
 * manual mode and releases the item only while finishing.
 */
package dev.fenroria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import dev.fenroria.fabric.FenroRiaClient;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Job 3: conflicting input or state ends a running session with its reason. */
class SafetyCancelTest extends HostedTest {

    @BeforeEach
    void logTransitions() {
        // Logging is on so that transitions() sees each state change.
        FenroRiaClient.config().debugLogging = true;
    }

    static Stream<Arguments> cancels() {
        // PLAYER_INVALID has two rows, one for a null player and one for a dead one. CONFIG_RELOAD
        // comes from saving the config.
        return Stream.of(
                cancel("ATTACK", t -> t.press(t.client.field_1690.field_1886, true)),
                cancel("HOTBAR_CHANGE", t -> t.player().method_31548().selectedSlot = 1),
                cancel("HAND_SWAP", t -> t.press(t.client.field_1690.field_1831, true)),
                cancel("ITEM_DROP", t -> t.press(t.client.field_1690.field_1869, true)),
                cancel("SCREEN_OPENED", SafetyCancelTest::openScreen),
                cancel("STACK_CHANGED", t -> t.player().method_6030().count = 2),
                cancel("PLAYER_INVALID", t -> t.client.field_1724 = null),
                cancel("PLAYER_INVALID", t -> t.player().alive = false),
                cancel("WORLD_INVALID", t -> t.client.field_1687 = null),
                cancel("SPECTATOR", t -> t.player().spectator = true),
                cancel("DISABLED", t -> FenroRiaClient.config().enabled = false),
                cancel("CONFIG_RELOAD", t -> FenroRiaClient.saveConfig()));
    }

    private static Arguments cancel(String reason, Consumer<SafetyCancelTest> change) {
        return Arguments.of(reason, change);
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("cancels")
    void eachConflictEndsTheSessionWithItsReason(String reason, Consumer<SafetyCancelTest> change) {
        eatApple(5);
        // Only the first transition logged after the change is checked, so anything logged later
        // does not matter.
        int before = transitions().size();
        change.accept(this);
        tick(1);
        assertEquals("MANUAL_CONSUMPTION -> IDLE (" + reason + ")", transitions().get(before));
    }

    @Test
    void aScreenReleasesTheItemThroughTheGameOnlyWhileFinishing() {
        eatApple(5);
        openScreen(this);
        tick(1);
        // The session ended with SCREEN_OPENED, but the key is still held, so the use continues.
        assertTrue(player().method_6115(), "in MANUAL the player's own use goes on");

        // The screen is closed and use released so that the next eatApple starts a fresh session.
        client.method_1507(null);
        press(useKey(), false);
        tick(1);
        // As in FinishAfterReleaseTest, 29 ticks and then a release put the session into
        // finishing.
        eatApple(29);
        press(useKey(), false);
        tick(1);
        openScreen(this);
        tick(1);
        assertEquals("FINISHING_CONSUMPTION -> IDLE (SCREEN_OPENED)", lastTransition());
        assertFalse(player().method_6115(), "the mod released the item through the interaction manager");
    }

    private static void openScreen(SafetyCancelTest test) {
        test.client.method_1507(new class_437(class_2561.method_43470("Inventory")) { });
    }
}
