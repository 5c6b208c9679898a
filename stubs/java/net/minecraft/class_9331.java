// Stand-in for the game's data component type, not the real interface.
package net.minecraft;

public interface class_9331<T> {
}
