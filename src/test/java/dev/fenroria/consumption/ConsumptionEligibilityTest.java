/*
 * Exercises ConsumptionEligibility through a FenroRiaConfig. Each test changes one config field,
 * passes the config in with applyConfig, and then asks eligible with true, an item id and a use
 * animation.
 */
package dev.fenroria.consumption;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.config.FilterMode;
import dev.fenroria.platform.UseAnimation;

class ConsumptionEligibilityTest {
    /**
     * JUnit Jupiter builds a new test instance for each test method by default, so this config and
     * eligibility start fresh in every test and no setting carries over between them.
     */
    private final FenroRiaConfig config = new FenroRiaConfig();
    private final ConsumptionEligibility eligibility = new ConsumptionEligibility();

    @Test
    void allowlistOnlyWithAnEmptyListRejectsEverything() {
        config.filterMode = FilterMode.ALLOWLIST_ONLY;
        eligibility.applyConfig(config);
        assertFalse(eligibility.eligible(true, "minecraft:apple", UseAnimation.EAT));
    }

    @Test
    void noneAndOtherAreNeverEligibleWhateverTheConfigLists() {
        // All four names are listed here, yet the test still expects NONE and OTHER to be
        // rejected.
        config.supportedUseAnimations = List.of("EAT", "DRINK", "NONE", "OTHER");
        eligibility.applyConfig(config);
        assertFalse(eligibility.eligible(true, "minecraft:apple", UseAnimation.NONE));
        assertFalse(eligibility.eligible(true, "minecraft:bow", UseAnimation.OTHER));
    }

    @Test
    void droppingAnAnimationFromTheListDisablesIt() {
        // With only DRINK listed, the apple is rejected for its EAT animation while the potion
        // passes, so the check depends on the list and not on the item id.
        config.supportedUseAnimations = List.of("DRINK");
        eligibility.applyConfig(config);
        assertFalse(eligibility.eligible(true, "minecraft:apple", UseAnimation.EAT));
        assertTrue(eligibility.eligible(true, "minecraft:potion", UseAnimation.DRINK));
    }
}
