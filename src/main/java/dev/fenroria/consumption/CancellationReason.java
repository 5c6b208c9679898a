/*
 * Reasons a consumption session returns to idle, passed to the state listener with the transition.
 */
package dev.fenroria.consumption;

public enum CancellationReason {
    ATTACK,
    HOTBAR_CHANGE,
    HAND_SWAP,
    ITEM_DROP,
    STACK_CHANGED,
    PLAYER_INVALID,
    WORLD_INVALID,
    SPECTATOR,
    SCREEN_OPENED,
    USE_ENDED,
    RELEASED_BELOW_THRESHOLD,
    COMPLETED,
    DISABLED,
    CONFIG_RELOAD,
    TIMEOUT
}
