/*
 * Carries one session's data for the controller: the fingerprint of the stack taken at the start,
 * the start tick, a flag that limits the release to once, and the finishing deadline that timedOut
 * checks.
 */
package dev.fenroria.consumption;

public final class ConsumptionSession {
    /**
     * 2 × 20 = 40 ticks are added beyond the remaining use time.
     */
    public static final int TIMEOUT_GRACE_TICKS = 2 * 20;

    private final StackFingerprint fingerprint;
    private final long startTick;
    private boolean releaseRequested;
    /**
     * Long.MIN_VALUE marks that no deadline is set, so timedOut stays false until beginFinishing
     * runs.
     */
    private long finishingDeadlineTick = Long.MIN_VALUE;

    public ConsumptionSession(StackFingerprint fingerprint, long startTick) {
        this.fingerprint = fingerprint;
        this.startTick = startTick;
    }

    public StackFingerprint fingerprint() { return fingerprint; }
    public long startTick() { return startTick; }

    /**
     * Example: called at tick 1000 with 8 ticks remaining, it sets the deadline to 1048, and
     * timedOut first returns true at tick 1049.
     */
    public void beginFinishing(long currentTick, int remainingUseTicks) {
        // Allow a grace period past the remaining use time before the session times out.
        finishingDeadlineTick = currentTick + remainingUseTicks + TIMEOUT_GRACE_TICKS;
    }

    public boolean timedOut(long currentTick) {
        return finishingDeadlineTick != Long.MIN_VALUE && currentTick > finishingDeadlineTick;
    }
    public boolean releaseRequested() { return releaseRequested; }
    public void markReleaseRequested() { releaseRequested = true; }
}
