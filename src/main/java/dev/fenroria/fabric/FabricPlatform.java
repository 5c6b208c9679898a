/*
 * Adapts the client's player, key options and screen state to the ConsumptionPlatform queries that
 * the consumption controller uses, returning neutral values (false, 0, -1 or null) whenever there
 * is no player. activeStack() builds a StackFingerprint of the stack in use and remembers that
 * stack object in trackedStack. activeStackMatches() later compares the live stack against such a
 * fingerprint, taking a shortcut when it is that same object. FenroRiaClient clears the tracked
 * stack through clearTrackedStack() when the controller returns to IDLE, and advances clientTick
 * once per START_CLIENT_TICK callback.
 */
package dev.fenroria.fabric;

import dev.fenroria.consumption.StackFingerprint;
import dev.fenroria.platform.ActiveHand;
import dev.fenroria.platform.ConsumptionPlatform;
import dev.fenroria.platform.UseAnimation;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Fabric {@link ConsumptionPlatform} implementation. Reads state from the singleton client and
 * assembles {@link StackFingerprint}s.
 *
 * <p>The most recently active stack is tracked until the controller returns to IDLE.
 */
public final class FabricPlatform implements ConsumptionPlatform {

    private final class_310 minecraft = class_310.method_1551();
    /**
     * Counts calls to onTickStart() from zero; a long, so it will not wrap within any realistic
     * session.
     */
    private long clientTick;
    /** The stack currently/most recently in active use; valid while the controller is not IDLE. */
    private class_1799 trackedStack = class_1799.field_8037;

    /** Incremented at the start of every client tick from {@link FenroRiaClient}. */
    public void onTickStart() {
        clientTick++;
    }

    public void clearTrackedStack() {
        trackedStack = class_1799.field_8037;
    }

    private class_746 player() {
        return minecraft.field_1724;
    }

    @Override public boolean playerAvailable() { return minecraft.field_1724 != null; }
    @Override public boolean worldAvailable() { return minecraft.field_1687 != null; }
    @Override public boolean playerAlive() { class_746 p = player(); return p != null && p.method_5805() && !p.method_29504(); }
    @Override public boolean playerSpectator() { class_746 p = player(); return p != null && p.method_7325(); }
    @Override public boolean usingItem() { class_746 p = player(); return p != null && p.method_6115(); }

    @Override
    public boolean physicalUsePressed() {
        return minecraft.field_1690.field_1904.method_1434();
    }

    @Override
    public boolean physicalAttackPressed() {
        return minecraft.field_1690.field_1886.method_1434();
    }

    @Override
    public boolean physicalSwapPressed() {
        return minecraft.field_1690.field_1831.method_1434();
    }

    @Override
    public boolean physicalDropPressed() {
        return minecraft.field_1690.field_1869.method_1434();
    }

    @Override
    public int selectedHotbarSlot() {
        class_746 p = player();
        // -1 stands for "no player", a value no real slot index takes.
        return p == null ? -1 : p.method_31548().method_67532();
    }

    @Override
    public StackFingerprint activeStack() {
        class_746 p = player();
        // Null means nothing is in use, so callers must treat a null fingerprint as no active
        // consumption.
        if (p == null || !p.method_6115()) return null;
        class_1799 stack = p.method_6030();
        if (stack.method_7960()) return null;
        // Remembered before the fingerprint is built so activeStackMatches() can recognise this
        // exact object later; it stays set until clearTrackedStack().
        trackedStack = stack;
        // The argument order must follow the record: item id, hand, selected slot, count (read
        // back as initialCount), maximum use ticks (same value as maximumUseTicks()), animation
        // and component hash.
        return new StackFingerprint(
                itemId(stack), activeHand(p), p.method_31548().method_67532(),
                stack.method_7947(), stack.method_7935(p), animation(stack), componentHash(stack));
    }

    @Override
    public boolean activeStackMatches(StackFingerprint fp) {
        class_746 p = player();
        if (p == null || !p.method_6115()) return false;
        class_1799 stack = p.method_6030();
        // Count and hand are checked even for the very same instance, so a stack that went from 3
        // to 2, or moved to the other hand, no longer matches.
        if (stack.method_7960() || stack.method_7947() != fp.initialCount() || activeHand(p) != fp.hand()) return false;
        // Identity shortcut skips the registry lookup and component hashing when the live stack is
        // the one recorded by activeStack().
        if (stack == trackedStack) return true; // same instance
        // A different stack object still matches if its item id and component hash equal the
        // fingerprint's.
        return itemId(stack).equals(fp.itemId()) && componentHash(stack) == fp.componentHash();
    }

    @Override
    public int maximumUseTicks() {
        class_746 p = player();
        // Gives 0 both with no player and when nothing is in use, rather than the duration of
        // whatever stack is held.
        return p != null && p.method_6115() ? p.method_6030().method_7935(p) : 0;
    }

    @Override
    public int remainingUseTicks() {
        class_746 p = player();
        // Unlike maximumUseTicks(), this does not check usingItem() first and returns the player's
        // value as is.
        return p == null ? 0 : p.method_6014();
    }

    @Override
    public boolean eligibleConsumable() {
        class_746 p = player();
        if (p == null || !p.method_6115()) return false;
        class_1799 stack = p.method_6030();
        // Only stacks carrying the CONSUMABLE data component with a positive use duration are eligible.
        return stack.method_57826(class_9334.field_53964) && stack.method_7935(p) > 0;
    }

    @Override
    public boolean blockingScreenOpen() {
        // Any open screen counts as blocking, whatever its type.
        return minecraft.field_1755 != null;
    }

    @Override
    public void releaseUsingItemThroughVanilla() {
        class_746 p = player();
        // field_1761 is checked too because the release goes through it; with no use in progress
        // nothing is called.
        if (p != null && minecraft.field_1761 != null && p.method_6115()) {
            minecraft.field_1761.method_2897(p);
        }
    }

    @Override
    public long clientTick() {
        return clientTick;
    }

    private static ActiveHand activeHand(class_746 p) {
        // Any value other than class_1268.field_5808 is reported as OFF_HAND.
        return p.method_6058() == class_1268.field_5808 ? ActiveHand.MAIN_HAND : ActiveHand.OFF_HAND;
    }

    private static String itemId(class_1799 stack) {
        // The registry key's string form, stored in fingerprints and compared in
        // activeStackMatches().
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    private static int componentHash(class_1799 stack) {
        // Hash of the stack's data component map.
        return stack.method_57353().hashCode();
    }

    private static UseAnimation animation(class_1799 stack) {
        // Only three animations are told apart; every other value becomes OTHER.
        return switch (stack.method_7976()) {
            case field_8950 -> UseAnimation.EAT;
            case field_8946 -> UseAnimation.DRINK;
            case field_8952 -> UseAnimation.NONE;
            default -> UseAnimation.OTHER;
        };
    }
}
