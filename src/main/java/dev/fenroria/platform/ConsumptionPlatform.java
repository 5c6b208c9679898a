/*
 * Declares what consumption logic reads from the game client: player and world state, held
 * physical keys, the hotbar slot, the active stack as a fingerprint, use-tick counts and the
 * client tick, plus one call that ends item use through vanilla handling.
 */
package dev.fenroria.platform;

import dev.fenroria.consumption.StackFingerprint;

public interface ConsumptionPlatform {
  boolean playerAvailable();

  boolean worldAvailable();

  boolean playerAlive();

  boolean playerSpectator();

  boolean usingItem();

  boolean physicalUsePressed();

  boolean physicalAttackPressed();

  boolean physicalSwapPressed();

  boolean physicalDropPressed();

  int selectedHotbarSlot();

  StackFingerprint activeStack();

  boolean activeStackMatches(StackFingerprint fingerprint);

  int maximumUseTicks();

  int remainingUseTicks();

  boolean eligibleConsumable();

  boolean blockingScreenOpen();

  void releaseUsingItemThroughVanilla();

  long clientTick();
}
