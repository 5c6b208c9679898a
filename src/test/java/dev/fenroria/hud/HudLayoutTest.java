/*
 * Checks where HudLayout.place puts a 44 by 32 box on a 427 by 240 screen for a position and an x
 * and y offset.
 */
package dev.fenroria.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HudLayoutTest {

    @Test
    void belowTheCrosshairIsOffsetDownFromTheMiddle() {
        // The x of 191 is (427 - 44) / 2 with the half dropped.
        assertEquals(new HudLayout.Placement(191, 138), HudLayout.place(HudPosition.BELOW_CROSSHAIR, 427, 240, 44, 32, 0, 4));
    }

    @Test
    void offsetsAreClampedToTheScreen() {
        // The limits 383 and 208 are 427 - 44 and 240 - 32, so offsets of ±2000 still leave the
        // whole box on screen.
        assertEquals(new HudLayout.Placement(383, 0), HudLayout.place(HudPosition.ABOVE_HOTBAR, 427, 240, 44, 32, 2000, 2000));
        assertEquals(new HudLayout.Placement(0, 208), HudLayout.place(HudPosition.BELOW_CROSSHAIR, 427, 240, 44, 32, -2000, 2000));
        // When the 30 by 20 screen is smaller than the box, the expected placement is 0,0.
        assertEquals(new HudLayout.Placement(0, 0), HudLayout.place(HudPosition.ABOVE_HOTBAR, 30, 20, 44, 32, 0, 0));
    }
}
