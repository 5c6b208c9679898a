// Stand-in for the game's data component map, not the real interface.
package net.minecraft;

public interface class_9323 {
}
