package dev.fenroria.input;

/**
 * Platform-independent input observation for one client tick.
 */
public record InputSnapshot(
        boolean usePressed,
        boolean attackPressed,
        boolean swapPressed,
        boolean dropPressed,
        int selectedSlot
) {
    /**
     * Starting state with no keys held and slot -1 meaning unknown, so the first update never
     * counts as a slot change.
     */
    public static final InputSnapshot EMPTY =
            new InputSnapshot(false, false, false, false, -1);
}
