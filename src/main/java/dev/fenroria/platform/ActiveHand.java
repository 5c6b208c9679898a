/*
 * Names the two hands, main and off, that can hold an item.
 */
package dev.fenroria.platform;

public enum ActiveHand {
  MAIN_HAND,
  OFF_HAND
}
