// Stand-in for the game's render tick counter, not the real interface.
package net.minecraft;

public interface class_9779 {
}
