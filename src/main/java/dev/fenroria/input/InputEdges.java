package dev.fenroria.input;

/** Tracks input transitions between consecutive snapshots. */
public final class InputEdges {
    private InputSnapshot previous = InputSnapshot.EMPTY;
    private InputSnapshot current = InputSnapshot.EMPTY;

    /** Accepts the input snapshot for the current client tick. */
    public void update(InputSnapshot snapshot) {
        // Edges compare only the two latest snapshots, so update must run exactly once per tick.
        previous = current;
        current = snapshot;
    }

    public InputSnapshot current() {
        return current;
    }

    public boolean usePressEdge() {
        return current.usePressed() && !previous.usePressed();
    }

    public boolean useReleaseEdge() {
        return !current.usePressed() && previous.usePressed();
    }

    public boolean attackPressEdge() {
        return current.attackPressed() && !previous.attackPressed();
    }

    public boolean swapPressEdge() {
        return current.swapPressed() && !previous.swapPressed();
    }

    public boolean dropPressEdge() {
        return current.dropPressed() && !previous.dropPressed();
    }

    /** A switch away from or to an unknown slot (-1) does not count as a change. */
    public boolean slotChanged() {
        // Excluding -1 keeps the first snapshot after a reset, or an unknown slot, from counting
        // as a slot change.
        return previous.selectedSlot() != -1
                && current.selectedSlot() != -1
                && current.selectedSlot() != previous.selectedSlot();
    }

    /**
     * After reset, a key still held on the next update registers as a new press edge.
     */
    public void reset() {
        previous = InputSnapshot.EMPTY;
        current = InputSnapshot.EMPTY;
    }
}
