/*
 * Vertical anchors for HudLayout.place, which lays out DISABLED like ABOVE_HOTBAR.
 */
package dev.fenroria.hud;

public enum HudPosition {
    ABOVE_HOTBAR,
    BELOW_CROSSHAIR,
    DISABLED
}
