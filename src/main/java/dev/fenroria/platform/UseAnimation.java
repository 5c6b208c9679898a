/*
 * Classifies an item's use animation; only eating and drinking count as consumption.
 */
package dev.fenroria.platform;

public enum UseAnimation {
  EAT,
  DRINK,
  NONE,
  OTHER;

  public boolean consumption() {
    return this == EAT || this == DRINK;
  }
}
