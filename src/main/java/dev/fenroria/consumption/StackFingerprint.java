/*
 * Snapshot of the stack in use when a session starts, which the platform later compares against.
 * The id, hand and animation must not be null.
 */
package dev.fenroria.consumption;

import dev.fenroria.platform.ActiveHand;
import dev.fenroria.platform.UseAnimation;

import java.util.Objects;

public record StackFingerprint(
        String itemId,
        ActiveHand hand,
        int selectedSlot,
        int initialCount,
        int maxUseTicks,
        UseAnimation animation,
        int componentHash
) {
    public StackFingerprint {
        Objects.requireNonNull(itemId, "itemId");
        Objects.requireNonNull(hand, "hand");
        Objects.requireNonNull(animation, "animation");
    }
}
