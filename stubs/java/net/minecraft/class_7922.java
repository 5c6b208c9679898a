// Stand-in for the game's defaulted registry, not the real interface.
package net.minecraft;

public interface class_7922<T> {
    class_2960 method_10221(T value);
}
