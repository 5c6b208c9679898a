// Stand-in for the game's world, not the real class.
package net.minecraft;

public class class_638 {
}
