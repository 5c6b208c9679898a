/*
 * Drives a three-state machine once per client tick. Each tick it first records a snapshot of the
 * physical inputs, then runs the handler for the current state, then refreshes the HUD view. IDLE
 * waits for a held use on an eligible consumable and opens a session. MANUAL_CONSUMPTION watches
 * for interruptions and, when use is released, either moves to FINISHING_CONSUMPTION or cancels,
 * depending on progress. FINISHING_CONSUMPTION lets the use run until it ends, times out or is
 * interrupted. Every return to idle goes through cancel, which clears the session and may release
 * the item through the platform.
 */
package dev.fenroria.consumption;

import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.hud.ConsumptionView;
import dev.fenroria.input.InputEdges;
import dev.fenroria.input.InputSnapshot;
import dev.fenroria.platform.ConsumptionPlatform;

import java.util.function.Supplier;

public final class ConsumptionController {
    private final ConsumptionPlatform platform;
    private final Supplier<FenroRiaConfig> config;
    private final ConsumptionEligibility eligibility;
    /**
     * Updated once at the start of each tick, so its edge queries describe this tick's inputs when
     * the state handlers read them.
     */
    private final InputEdges edges = new InputEdges();
    private final ConsumptionView view = new ConsumptionView();
    private final StateListener listener;
    private ConsumptionState state = ConsumptionState.IDLE;
    /**
     * Set when IDLE hands over to MANUAL_CONSUMPTION and cleared by cancel, so it is non-null
     * whenever the state is not IDLE.
     */
    private ConsumptionSession session;

    public ConsumptionController(ConsumptionPlatform platform, Supplier<FenroRiaConfig> config) {
        // The default listener ignores every transition.
        this(platform, config, (from, to, reason) -> { });
    }

    public ConsumptionController(ConsumptionPlatform platform, Supplier<FenroRiaConfig> config, StateListener listener) {
        this.platform = platform;
        this.config = config;
        this.eligibility = new ConsumptionEligibility();
        // Filled from the config at construction so the first tick already uses the configured
        // lists; onConfigReloaded refreshes it.
        this.eligibility.applyConfig(config.get());
        this.listener = listener;
    }

    public void onConfigReloaded() {
        eligibility.applyConfig(config.get());
        // A reload ends any active session, and passing false leaves the game's own item use
        // untouched.
        if (state != ConsumptionState.IDLE) cancel(CancellationReason.CONFIG_RELOAD, false);
    }

    public ConsumptionState state() { return state; }
    public ConsumptionView view() { return view; }
    /**
     * True only in FINISHING_CONSUMPTION while attack is not held and the platform still reports
     * the item in use.
     */
    public boolean shouldKeepUsing() {
        return state == ConsumptionState.FINISHING_CONSUMPTION && !platform.physicalAttackPressed() && platform.usingItem();
    }

    public void tick() {
        // The slot is queried only when a player is available; otherwise -1 is recorded.
        edges.update(new InputSnapshot(platform.physicalUsePressed(), platform.physicalAttackPressed(), platform.physicalSwapPressed(), platform.physicalDropPressed(), platform.playerAvailable() ? platform.selectedHotbarSlot() : -1));
        switch (state) {
            case IDLE -> tickIdle();
            case MANUAL_CONSUMPTION -> tickManual();
            case FINISHING_CONSUMPTION -> tickFinishing();
        }
        // Runs after the handler, so the view reflects any transition made this tick.
        publishView();
    }

    private void tickIdle() {
        var cfg = config.get();
        // Nothing starts while the feature is disabled, the player or world is unusable, or a
        // blocking screen is open.
        if (!cfg.enabled || !playerAndWorldValid() || platform.blockingScreenOpen()) return;
        if (!edges.current().usePressed() || !platform.usingItem()) return;
        var fingerprint = platform.activeStack();
        // With no active stack, or no positive use duration, there is nothing to time.
        if (fingerprint == null || fingerprint.maxUseTicks() <= 0) return;
        if (!eligibility.eligible(platform.eligibleConsumable(), fingerprint.itemId(), fingerprint.animation())) return;
        float progress = ProgressCalculator.progress(platform.maximumUseTicks(), platform.remainingUseTicks());
        if (!ProgressCalculator.valid(progress)) return;
        // The fingerprint captured here is what later ticks compare the active stack against.
        session = new ConsumptionSession(fingerprint, platform.clientTick());
        transition(ConsumptionState.MANUAL_CONSUMPTION, null);
    }

    private void tickManual() {
        if (!config.get().enabled) { cancel(CancellationReason.DISABLED, false); return; }
        // The checks run in order and the first match wins, so an attack press that arrives with a
        // slot change is reported as ATTACK. In this phase none of them asks for a release through
        // the platform.
        if (edges.attackPressEdge()) { cancel(CancellationReason.ATTACK, false); return; }
        if (edges.slotChanged()) { cancel(CancellationReason.HOTBAR_CHANGE, false); return; }
        if (edges.swapPressEdge()) { cancel(CancellationReason.HAND_SWAP, false); return; }
        if (edges.dropPressEdge()) { cancel(CancellationReason.ITEM_DROP, false); return; }
        if (!playerAndWorldValid()) { cancel(invalidStateReason(), false); return; }
        if (!platform.usingItem()) { cancel(CancellationReason.USE_ENDED, false); return; }
        if (!platform.activeStackMatches(session.fingerprint())) { cancel(CancellationReason.STACK_CHANGED, false); return; }
        if (platform.blockingScreenOpen()) { cancel(CancellationReason.SCREEN_OPENED, false); return; }
        // While use stays held nothing happens; releasing it triggers the threshold decision.
        if (!edges.current().usePressed()) evaluateThresholdOnRelease();
    }

    private void evaluateThresholdOnRelease() {
        int maximum = platform.maximumUseTicks();
        int remaining = platform.remainingUseTicks();
        // Example: a maximum of 32 and a remaining of 8 give 24/32 = 0.75. With a threshold of 0.7
        // the session finishes, with a deadline 8 + 40 ticks after now. With a threshold of 0.8 it
        // cancels with RELEASED_BELOW_THRESHOLD.
        float progress = ProgressCalculator.progress(maximum, remaining);
        // Unreadable tick counts, such as remaining above maximum, are treated as the use having
        // ended.
        if (!ProgressCalculator.valid(progress)) { cancel(CancellationReason.USE_ENDED, false); return; }
        if (progress >= config.get().completionThresholdF()) {
            // The finishing deadline follows Vanilla's remaining use time rather than a fixed duration.
            session.beginFinishing(platform.clientTick(), remaining);
            transition(ConsumptionState.FINISHING_CONSUMPTION, null);
        }
        else cancel(CancellationReason.RELEASED_BELOW_THRESHOLD, false);
    }

    private void tickFinishing() {
        if (!config.get().enabled) { cancel(CancellationReason.DISABLED, true); return; }
        // Here a held attack cancels too, not only a new press, matching the attack check in
        // shouldKeepUsing.
        if (edges.attackPressEdge() || edges.current().attackPressed()) { cancel(CancellationReason.ATTACK, false); return; }
        if (edges.slotChanged()) { cancel(CancellationReason.HOTBAR_CHANGE, false); return; }
        if (edges.swapPressEdge()) { cancel(CancellationReason.HAND_SWAP, false); return; }
        if (edges.dropPressEdge()) { cancel(CancellationReason.ITEM_DROP, false); return; }
        if (!playerAndWorldValid()) { cancel(invalidStateReason(), false); return; }
        // Use stopping during finishing is the normal outcome, reported as COMPLETED rather than
        // USE_ENDED.
        if (!platform.usingItem()) { cancel(CancellationReason.COMPLETED, false); return; }
        // From here on the item may still be in use, so these cancels pass true to have the
        // platform release it.
        if (!platform.activeStackMatches(session.fingerprint())) { cancel(CancellationReason.STACK_CHANGED, true); return; }
        if (platform.blockingScreenOpen()) { cancel(CancellationReason.SCREEN_OPENED, true); return; }
        if (session.timedOut(platform.clientTick())) { cancel(CancellationReason.TIMEOUT, true); return; }
        // Pressing use again returns to manual control and keeps the session; the next release
        // computes a fresh deadline.
        if (edges.current().usePressed()) transition(ConsumptionState.MANUAL_CONSUMPTION, null);
    }

    private boolean playerAndWorldValid() {
        return platform.playerAvailable() && platform.worldAvailable() && platform.playerAlive() && !platform.playerSpectator();
    }

    /**
     * Follows the order of playerAndWorldValid; a dead player who is not a spectator falls through
     * to PLAYER_INVALID.
     */
    private CancellationReason invalidStateReason() {
        if (!platform.playerAvailable()) return CancellationReason.PLAYER_INVALID;
        if (!platform.worldAvailable()) return CancellationReason.WORLD_INVALID;
        if (platform.playerSpectator()) return CancellationReason.SPECTATOR;
        return CancellationReason.PLAYER_INVALID;
    }

    private void cancel(CancellationReason reason, boolean releaseThroughVanilla) {
        // The release through the platform happens at most once per session, and only if a session
        // exists and the item is still in use.
        if (releaseThroughVanilla && session != null && !session.releaseRequested() && platform.usingItem()) {
            session.markReleaseRequested();
            platform.releaseUsingItemThroughVanilla();
        }
        session = null;
        transition(ConsumptionState.IDLE, reason);
    }

    /**
     * A transition to the current state notifies nobody; the reason is null for every transition
     * except those into IDLE.
     */
    private void transition(ConsumptionState to, CancellationReason reason) {
        ConsumptionState from = state;
        state = to;
        if (from != to) listener.onTransition(from, to, reason);
    }

    private void publishView() {
        // Hidden when idle, when the HUD is off, or when progress cannot be computed; otherwise it
        // shows the progress against the completion threshold.
        if (state == ConsumptionState.IDLE || !config.get().hud.enabled) { view.hide(); return; }
        float progress = ProgressCalculator.progress(platform.maximumUseTicks(), platform.remainingUseTicks());
        if (!ProgressCalculator.valid(progress)) { view.hide(); return; }
        view.publish(true, progress, config.get().completionThresholdF());
    }

    public interface StateListener {
        void onTransition(ConsumptionState from, ConsumptionState to, CancellationReason reason);
    }
}
