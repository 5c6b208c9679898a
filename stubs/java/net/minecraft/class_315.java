// Stand-in for the game's options, not the real class: the key bindings the mod reads.
package net.minecraft;

public class class_315 {
    public final class_304 field_1904 = new class_304();
    public final class_304 field_1886 = new class_304();
    public final class_304 field_1831 = new class_304();
    public final class_304 field_1869 = new class_304();
}
