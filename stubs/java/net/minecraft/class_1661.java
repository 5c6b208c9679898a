// Stand-in for the game's player inventory, not the real class: a hotbar, an off hand and the
// selected slot.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] hotbar = new class_1799[9];
    public class_1799 offHand = class_1799.field_8037;
    public int selectedSlot;

    public class_1661() {
        Arrays.fill(hotbar, class_1799.field_8037);
    }

    public int method_67532() { return selectedSlot; }

    public class_1799 selectedStack() { return hotbar[selectedSlot]; }
}
