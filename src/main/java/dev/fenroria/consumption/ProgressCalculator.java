/*
 * Turns use-tick counts into a fraction from 0 to 1, returning INVALID for impossible inputs.
 */
package dev.fenroria.consumption;

public final class ProgressCalculator {
    public static final float INVALID = -1.0f;

    private ProgressCalculator() { }

    public static float progress(int maximumUseTicks, int remainingUseTicks) {
        // Rejects a non-positive maximum, a negative remaining count, and a remaining count above
        // the maximum.
        if (maximumUseTicks <= 0 || remainingUseTicks < 0) return INVALID;
        int consumedTicks = maximumUseTicks - remainingUseTicks;
        if (consumedTicks < 0) return INVALID;
        float progress = (float) consumedTicks / maximumUseTicks;
        if (!Float.isFinite(progress)) return INVALID;
        // Example: maximum 20 and remaining 5 give 15/20 = 0.75.
        return Math.min(1.0f, Math.max(0.0f, progress));
    }

    public static boolean valid(float progress) {
        return progress >= 0.0f && Float.isFinite(progress);
    }
}
