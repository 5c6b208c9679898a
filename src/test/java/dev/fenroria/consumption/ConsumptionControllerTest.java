/*
 * Runs ConsumptionController against the scripted Platform instead of the host. The platform's
 * fields are the key states, the use and the world that the controller reads. The test's tick()
 * advances the platform clock, calls the controller, and then advances the use one tick as the
 * game would. The listener keeps only the last cancellation reason, and releases counts releases
 * through the game.
 */
package dev.fenroria.consumption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.platform.ActiveHand;
import dev.fenroria.platform.ConsumptionPlatform;
import dev.fenroria.platform.UseAnimation;

/** The controller's rules on a scripted platform: release choices, the timeout, held keys. */
class ConsumptionControllerTest {
    private final Platform platform = new Platform();
    /**
     * The controller reads this object through a supplier, so edits such as enabled = false reach
     * it without a reload.
     */
    private final FenroRiaConfig config = new FenroRiaConfig();
    private CancellationReason lastReason;
    /**
     * Only the reason passed with the latest transition is kept.
     */
    private final ConsumptionController controller =
            new ConsumptionController(platform, () -> config, (from, to, reason) -> lastReason = reason);

    /** Ticks the controller as the game does, the use advancing one tick after each. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            // The clock moves before controller.tick so that clientTick already returns the new
            // tick.
            platform.tick++;
            controller.tick();
            // The countdown runs only while using, above zero and not frozen; freezing it lets a
            // test stall the use until the timeout.
            if (platform.using && platform.remaining > 0 && !platform.frozen) {
                platform.remaining--;
            }
        }
    }

    private void startFinishing() {
        // The first physicalUsePressed call with use down starts the platform's 32-tick use.
        platform.use = true;
        // Thirty ticks of use put progress past the default threshold, so the release on the next
        // tick enters finishing.
        tick(30);
        platform.use = false;
        tick(1);
        assertEquals(ConsumptionState.FINISHING_CONSUMPTION, controller.state());
    }

    static Stream<Arguments> finishingCancels() {
        // The middle column says whether the cancel must release the item through the game. Only
        // DISABLED, STACK_CHANGED and SCREEN_OPENED do; COMPLETED, where using is already false,
        // does not.
        return Stream.of(
                row(CancellationReason.DISABLED, true, t -> t.config.enabled = false),
                row(CancellationReason.STACK_CHANGED, true, t -> t.platform.matches = false),
                row(CancellationReason.SCREEN_OPENED, true, t -> t.platform.screen = true),
                row(CancellationReason.ATTACK, false, t -> t.platform.attack = true),
                row(CancellationReason.HOTBAR_CHANGE, false, t -> t.platform.slot = 4),
                row(CancellationReason.HAND_SWAP, false, t -> t.platform.swap = true),
                row(CancellationReason.ITEM_DROP, false, t -> t.platform.drop = true),
                row(CancellationReason.SPECTATOR, false, t -> t.platform.spectator = true),
                row(CancellationReason.COMPLETED, false, t -> t.platform.using = false),
                row(CancellationReason.CONFIG_RELOAD, false, t -> t.controller.onConfigReloaded()));
    }

    private static Arguments row(CancellationReason reason, boolean released, Consumer<ConsumptionControllerTest> change) {
        return Arguments.of(reason, released, change);
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("finishingCancels")
    void whileFinishingOnlySomeCancelsReleaseThroughTheGame(CancellationReason reason, boolean released,
                                                           Consumer<ConsumptionControllerTest> change) {
        startFinishing();
        change.accept(this);
        tick(1);
        assertEquals(reason, lastReason);
        // releases is 1 for the three releasing rows and 0 for all the others.
        assertEquals(released ? 1 : 0, platform.releases);
    }

    @Test
    void finishingTimesOutAfterTheRemainingTicksPlusGrace() {
        platform.use = true;
        tick(30);
        // With the countdown frozen the use never completes, so only the timeout can end
        // finishing.
        platform.frozen = true;
        platform.use = false;
        tick(1);
        // The deadline is the current tick plus the remaining use ticks plus the grace; tick is a
        // long, so the gap is cast to int for tick().
        long deadline = platform.tick + platform.remaining + ConsumptionSession.TIMEOUT_GRACE_TICKS;
        tick((int) (deadline - platform.tick));
        assertEquals(ConsumptionState.FINISHING_CONSUMPTION, controller.state(), "the deadline tick itself is allowed");
        tick(1);
        assertEquals(CancellationReason.TIMEOUT, lastReason);
        assertEquals(1, platform.releases);
    }

    @Test
    void aHeldAttackCancelsOnlyWhileFinishing() {
        // Attack is held from before the use starts: manual mode ignores it, while finishing
        // cancels on it.
        platform.attack = true;
        platform.use = true;
        tick(30);
        assertEquals(ConsumptionState.MANUAL_CONSUMPTION, controller.state(), "manual mode cancels on a fresh attack only");
        platform.use = false;
        tick(1);
        // While attack is held, shouldKeepUsing is already false, and the ATTACK cancel is
        // recorded by the following tick.
        assertFalse(controller.shouldKeepUsing());
        tick(1);
        assertEquals(CancellationReason.ATTACK, lastReason);
    }

    @Test
    void usePressedAgainWhileFinishingHandsBackToManual() {
        startFinishing();
        assertTrue(controller.shouldKeepUsing());
        platform.use = true;
        // A fresh use press during finishing puts the session back in manual.
        tick(1);
        assertEquals(ConsumptionState.MANUAL_CONSUMPTION, controller.state());
    }

    /** A scripted platform: a player eating a 32-tick item in slot 0 of a valid world. */
    private static final class Platform implements ConsumptionPlatform {
        /**
         * matches starts true, so the active stack counts as unchanged until a test clears it.
         */
        boolean spectator, using, screen, matches = true, frozen;
        boolean use, attack, swap, drop;
        int slot, remaining, releases;
        long tick;
        /**
         * activeStackMatches reads matches, not this fingerprint, so its contents only need to
         * stay the same from tick to tick.
         */
        final StackFingerprint fingerprint =
                new StackFingerprint("minecraft:apple", ActiveHand.MAIN_HAND, 0, 1, 32, UseAnimation.EAT, 7);

        @Override public boolean playerAvailable() { return true; }
        @Override public boolean worldAvailable() { return true; }
        @Override public boolean playerAlive() { return true; }
        @Override public boolean playerSpectator() { return spectator; }
        @Override public boolean physicalAttackPressed() { return attack; }
        @Override public boolean physicalSwapPressed() { return swap; }
        @Override public boolean physicalDropPressed() { return drop; }
        @Override public int selectedHotbarSlot() { return slot; }
        @Override public boolean activeStackMatches(StackFingerprint fp) { return matches; }
        /**
         * Both the maximum use ticks and eligibility follow using, so a stopped use reads as
         * neither.
         */
        @Override public int maximumUseTicks() { return using ? 32 : 0; }
        @Override public boolean eligibleConsumable() { return using; }
        @Override public boolean blockingScreenOpen() { return screen; }
        @Override public long clientTick() { return tick; }

        @Override
        public boolean usingItem() {
            return using;
        }

        @Override
        public boolean physicalUsePressed() {
            // Only a press while not using restarts the use at 32 ticks; later calls during the
            // use leave remaining alone.
            if (use && !using) {
                using = true;
                remaining = 32;
            }
            return use;
        }

        @Override
        public StackFingerprint activeStack() {
            return using ? fingerprint : null;
        }

        @Override
        public int remainingUseTicks() {
            return remaining;
        }

        @Override
        public void releaseUsingItemThroughVanilla() {
            // Releasing ends the use, so usingItem, activeStack and maximumUseTicks all read as
            // stopped afterwards.
            releases++;
            using = false;
        }
    }
}
