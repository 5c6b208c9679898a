package dev.fenroria.fabric.hud;

import net.minecraft.class_332;

/**
 * Narrow wrapper over the GUI pose matrix scaling used by the HUD; the HUD uses only
 * {@link #pushScale} / {@link #pop}.
 */
final class GuiCompat {

    private GuiCompat() {}

    /** Pushes a uniform scale transform; pair with {@link #pop}. */
    static void pushScale(class_332 g, float scale) {
        // Uses pushMatrix/popMatrix on the pose stack; every push must be popped within the same
        // frame.
        var pose = g.method_51448();
        pose.pushMatrix();
        pose.scale(scale, scale);
    }

    /** Pops the transform pushed by {@link #pushScale}. */
    static void pop(class_332 g) {
        g.method_51448().popMatrix();
    }
}
