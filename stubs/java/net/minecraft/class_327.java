// Stand-in for the game's text renderer, not the real class.
package net.minecraft;

public class class_327 {
}
