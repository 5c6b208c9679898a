// Stand-in for the game's key binding, not the real class: a pressed state.
package net.minecraft;

public class class_304 {
    public boolean pressed;

    public boolean method_1434() { return pressed; }
}
