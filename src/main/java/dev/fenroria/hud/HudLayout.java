/*
 * Computes the top-left corner of a fixed-size HUD panel on the scaled screen. The panel is
 * centred horizontally plus an offset, and anchored vertically either above the hotbar area or
 * below the screen middle. It is then pulled back inside the screen on both axes.
 */
package dev.fenroria.hud;

public final class HudLayout {
    private static final int HOTBAR_AREA_HEIGHT = 54;
    private static final int CROSSHAIR_GAP = 14;

    private HudLayout() {
    }

    public record Placement(int x, int y) {
    }

    /** Computes a clamped, horizontally centered position for a fixed-size HUD panel. */
    public static Placement place(HudPosition position, int scaledWidth, int scaledHeight,
                                  int panelWidth, int panelHeight,
                                  int horizontalOffset, int verticalOffset) {
        int x = (scaledWidth - panelWidth) / 2 + horizontalOffset;
        int y = switch (position) {
            // Here a positive verticalOffset raises the panel, while in BELOW_CROSSHAIR it lowers
            // the panel. DISABLED gets the same placement as ABOVE_HOTBAR.
            case ABOVE_HOTBAR, DISABLED ->
                    scaledHeight - HOTBAR_AREA_HEIGHT - panelHeight - verticalOffset;
            case BELOW_CROSSHAIR ->
                    scaledHeight / 2 + CROSSHAIR_GAP + verticalOffset;
        };
        x = clampAxis(x, panelWidth, scaledWidth);
        y = clampAxis(y, panelHeight, scaledHeight);
        return new Placement(x, y);
    }

    private static int clampAxis(int value, int extent, int limit) {
        if (value + extent > limit) {
            value = limit - extent;
        }
        // Overflow past the far edge is corrected first, then the floor at 0 wins. A panel of
        // extent 300 within limit 200 becomes -100, then 0.
        return Math.max(0, value);
    }
}
