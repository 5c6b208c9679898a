// Stand-in for the game's draw context, not the real class: records each fill, item and text with
// its position, colour and the pose stack's scale, and keeps the real JOML pose stack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public class class_332 {
    /** One recorded draw; x2 and y2 are the far corner of a fill and 0 otherwise. */
    public record Draw(String kind, int x, int y, int x2, int y2, int color, String text, float scale) {
        @Override
        public String toString() {
            String where = kind.equals("fill") ? x + "," + y + " to " + x2 + "," + y2 : x + "," + y;
            return String.format("%s %s at %s colour %08X scale %.2f", kind, text, where, color, scale).replace("  ", " ");
        }
    }

    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Draw> draws = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }
    public int method_51443() { return height; }
    public Matrix3x2fStack method_51448() { return pose; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw("fill", x1, y1, x2, y2, color, "", pose.m00()));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        draws.add(new Draw("item", x, y, 0, 0, 0, class_7923.field_41178.method_10221(stack.method_7909()).toString(), pose.m00()));
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        draws.add(new Draw("text", centerX, y, 0, 0, color, text, pose.m00()));
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }
}
