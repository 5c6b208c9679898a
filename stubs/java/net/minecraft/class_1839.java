// Stand-in for the game's use action enum, not the real class; BOW stands for every other action.
package net.minecraft;

public enum class_1839 {
    field_8952,
    field_8950,
    field_8946,
    BOW
}
