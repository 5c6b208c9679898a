// Stand-in for the game's GUI element, not the real interface.
package net.minecraft;

public interface class_364 {
}
