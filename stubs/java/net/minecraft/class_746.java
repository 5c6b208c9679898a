// Stand-in for the game's client player, not the real class.
package net.minecraft;

public class class_746 extends class_1657 {
}
