// Stand-in for the game's clickable widget, not the real class: position, size and message.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    public class_2561 message() { return message; }

    /** A click on the widget; what it does is the widget's own. */
    public void press() {
    }
}
