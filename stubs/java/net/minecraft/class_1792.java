// Stand-in for the game's item, not the real class.
package net.minecraft;

public class class_1792 {
}
