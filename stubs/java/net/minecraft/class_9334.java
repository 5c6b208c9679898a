// Stand-in for the game's data component types, not the real class: the consumable one only.
package net.minecraft;

public class class_9334 {
    public static final class_9331<?> field_53964 = new class_9331<Integer>() { };
}
