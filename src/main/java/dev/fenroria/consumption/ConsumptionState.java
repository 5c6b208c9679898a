/*
 * The three phases the consumption controller moves between each tick.
 */
package dev.fenroria.consumption;

public enum ConsumptionState {
    IDLE,
    MANUAL_CONSUMPTION,
    FINISHING_CONSUMPTION
}
