// Stand-in for the game's living entity, not the real class: alive/dead state and item use
// (active stack, hand, ticks left).
package net.minecraft;

public class class_1309 {
    public boolean alive = true;
    private class_1799 activeStack = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    private int useTicksLeft;

    public boolean method_5805() { return alive; }
    public boolean method_29504() { return !alive; }
    public boolean method_6115() { return !activeStack.method_7960(); }
    public class_1799 method_6030() { return activeStack; }
    public int method_6014() { return useTicksLeft; }
    public class_1268 method_6058() { return activeHand; }

    public void startUsing(class_1799 stack, class_1268 hand) {
        activeStack = stack;
        activeHand = hand;
        useTicksLeft = stack.method_7935(this);
    }

    public void stopUsing() {
        activeStack = class_1799.field_8037;
        useTicksLeft = 0;
    }

    /** The stack held in a hand; the entity itself holds none. */
    protected class_1799 handStack(class_1268 hand) {
        return class_1799.field_8037;
    }

    /** One tick of item use: ends when the hand no longer holds the item, consumes it at 0. */
    public void tickUse() {
        if (!method_6115()) {
            return;
        }
        if (handStack(activeHand) != activeStack) {
            stopUsing();
            return;
        }
        if (--useTicksLeft <= 0) {
            activeStack.count--;
            stopUsing();
        }
    }
}
