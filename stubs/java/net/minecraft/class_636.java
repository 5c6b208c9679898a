// Stand-in for the game's interaction manager, not the real class: stops item use, and counts
// how often it was asked to.
package net.minecraft;

public class class_636 {
    public int stopUsingCalls;

    public void method_2897(class_1657 player) {
        stopUsingCalls++;
        player.stopUsing();
    }
}
