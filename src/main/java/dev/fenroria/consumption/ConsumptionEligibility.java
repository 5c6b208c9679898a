/*
 * Decides whether an item in use may start a consumption session, using settings copied from the
 * config by applyConfig. The platform must report the item as consumable. Its animation must be
 * EAT or DRINK and enabled in the config. It must not be denylisted, and under ALLOWLIST_ONLY it
 * must also be allowlisted.
 */
package dev.fenroria.consumption;

import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.config.FilterMode;
import dev.fenroria.platform.UseAnimation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ConsumptionEligibility {
    private Set<String> allowlist = Set.of();
    private Set<String> denylist = Set.of();
    private FilterMode filterMode = FilterMode.ALL_CONSUMABLES;
    private boolean eatAllowed = true;
    private boolean drinkAllowed = true;

    public void applyConfig(FenroRiaConfig config) {
        this.allowlist = copy(config.allowlist);
        this.denylist = copy(config.denylist);
        this.filterMode = config.filterMode;
        // The configured strings are matched against the enum constant names, so a spelling that
        // differs from a constant name enables nothing.
        this.eatAllowed = config.supportedUseAnimations.contains(UseAnimation.EAT.name());
        this.drinkAllowed = config.supportedUseAnimations.contains(UseAnimation.DRINK.name());
    }

    public boolean eligible(boolean platformConsumable, String itemId, UseAnimation animation) {
        if (!platformConsumable || itemId == null || !animationAllowed(animation)) return false;
        // The denylist is checked first, so an id listed in both lists is rejected.
        if (denylist.contains(itemId)) return false;
        if (filterMode == FilterMode.ALLOWLIST_ONLY) return allowlist.contains(itemId);
        return true;
    }

    private boolean animationAllowed(UseAnimation animation) {
        return switch (animation) {
            case EAT -> eatAllowed;
            case DRINK -> drinkAllowed;
            case NONE, OTHER -> false;
        };
    }

    private static Set<String> copy(List<String> ids) {
        // A null or empty list becomes an empty set; other lists are copied into a new set that
        // later edits to the config list do not reach.
        return ids == null || ids.isEmpty() ? Set.of() : new HashSet<>(ids);
    }
}
