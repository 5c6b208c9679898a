/*
 * Corrects a FenroRiaConfig in place and reports whether anything changed, so the caller can
 * decide to rewrite the file. validate runs a fixed sequence: it clamps the threshold, forces the
 * four cancellation flags on, and fills in the filter mode and both lists when they are null. It
 * then runs the identifier, animation and HUD passes, OR-ing each pass's result into one flag.
 * Most problems also send a message through warn, but some repairs are silent, such as null
 * replacement and case or whitespace normalization.
 */
package dev.fenroria.config;

import dev.fenroria.hud.HudPosition;
import dev.fenroria.platform.UseAnimation;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Validates and corrects a {@link FenroRiaConfig} in place.
 *
 * <p>Every violation degrades to a safe value — a broken config must never take
 * the mod (or the client) down. The one non-negotiable rule is that the four
 * hard safety cancellations can never be disabled through config.
 */
public final class ConfigValidator {

    /** Minimum supported completion threshold. */
    public static final double MIN_THRESHOLD = 0.90D;
    /** Maximum supported completion threshold. */
    public static final double MAX_THRESHOLD = 0.99D;
    /** Minimum / maximum HUD scale factor. */
    public static final double MIN_HUD_SCALE = 0.5D;
    public static final double MAX_HUD_SCALE = 2.0D;
    /** Maximum HUD pixel offset magnitude. */
    public static final int MAX_HUD_OFFSET = 2000;

    private ConfigValidator() {
    }

    /**
     * Validates {@code config} in place.
     *
     * @param warn sink for user-visible warnings
     * @return true if any correction was applied (caller should persist the result)
     */
    public static boolean validate(FenroRiaConfig config, Consumer<String> warn) {
        boolean changed = false;

        // Threshold: clamp into [0.90, 0.99]; non-finite values fall back to the minimum.
        double t = config.completionThreshold;
        // The negated finite check is needed because NaN compares false against both bounds and
        // would otherwise pass unchanged. All non-finite values, including positive infinity, land
        // here and become 0.90. For example, 0.95 is left untouched, 0.5 becomes 0.90 and 1.2
        // becomes 0.99.
        if (!Double.isFinite(t) || t < MIN_THRESHOLD) {
            warn.accept("completionThreshold " + t + " is below the supported minimum; clamped to 0.9");
            config.completionThreshold = MIN_THRESHOLD;
            changed = true;
        } else if (t > MAX_THRESHOLD) {
            warn.accept("completionThreshold " + t + " is above the supported maximum; clamped to 0.99");
            config.completionThreshold = MAX_THRESHOLD;
            changed = true;
        }

        // Safety cancellations are non-configurable; force them true.
        changed |= enforceSafetyRules(config, warn);

        // Defensive null-safety for collections and enums (Gson may leave them null).
        if (config.filterMode == null) {
            config.filterMode = FilterMode.ALL_CONSUMABLES;
            changed = true;
        }
        // The lists must be non-null before sanitizeIdentifiers below, which iterates them without
        // a null check.
        if (config.allowlist == null) {
            config.allowlist = new ArrayList<>();
            changed = true;
        }
        if (config.denylist == null) {
            config.denylist = new ArrayList<>();
            changed = true;
        }

        // Both lists are rewritten in place through clear and addAll, so config keeps the same
        // list instances.
        changed |= sanitizeIdentifiers(config.allowlist, "allowlist", warn);
        changed |= sanitizeIdentifiers(config.denylist, "denylist", warn);
        changed |= sanitizeAnimations(config, warn);
        changed |= validateHud(config, warn);

        return changed;
    }

    /**
     * Each flag is checked independently. A file that disables two of them yields two warnings,
     * and both flags are set back to true.
     */
    private static boolean enforceSafetyRules(FenroRiaConfig c, Consumer<String> warn) {
        boolean changed = false;
        if (!c.attackCancelsUse) {
            warn.accept("attackCancelsUse cannot be disabled in this build");
            c.attackCancelsUse = true;
            changed = true;
        }
        if (!c.cancelOnHotbarChange) {
            warn.accept("cancelOnHotbarChange cannot be disabled in this build");
            c.cancelOnHotbarChange = true;
            changed = true;
        }
        if (!c.cancelOnHandSwap) {
            warn.accept("cancelOnHandSwap cannot be disabled in this build");
            c.cancelOnHandSwap = true;
            changed = true;
        }
        if (!c.cancelOnItemDrop) {
            warn.accept("cancelOnItemDrop cannot be disabled in this build");
            c.cancelOnItemDrop = true;
            changed = true;
        }
        return changed;
    }

    /**
     * Normalizes each entry to lowercase namespace:path form and drops blank and invalid entries.
     * Duplicates are removed while first-seen order is kept through the LinkedHashSet. Example: ["
     * Apple", "minecraft:apple", "Bad Id!"] becomes ["minecraft:apple"], with one warning quoting
     * the raw "Bad Id!".
     */
    private static boolean sanitizeIdentifiers(List<String> ids, String listName, Consumer<String> warn) {
        Set<String> seen = new LinkedHashSet<>();
        boolean changed = false;
        for (String raw : ids) {
            if (raw == null || raw.isBlank()) {
                changed = true;
                continue;
            }
            String id = raw.trim().toLowerCase(Locale.ROOT);
            if (!id.equals(raw)) {
                changed = true;
            }
            // A bare path gets the minecraft namespace, so "apple" and "minecraft:apple" compare
            // equal in the seen set.
            if (!id.contains(":")) {
                id = "minecraft:" + id;
                changed = true;
            }
            if (!validIdentifier(id)) {
                warn.accept("Ignoring invalid item identifier in " + listName + ": " + raw);
                changed = true;
                continue;
            }
            if (!seen.add(id)) {
                changed = true;
            }
        }
        // When nothing changed, every entry was already normalized, valid and unique, so the list
        // already matches seen and is left alone.
        if (changed) {
            ids.clear();
            ids.addAll(seen);
        }
        return changed;
    }

    /**
     * A null or empty list is replaced with EAT and DRINK without a warning. Otherwise entries are
     * trimmed and uppercased, and only the names of UseAnimation.EAT and DRINK are kept. For
     * example, ["eat", "SPIN"] becomes ["EAT"], with a warning for SPIN.
     */
    private static boolean sanitizeAnimations(FenroRiaConfig c, Consumer<String> warn) {
        if (c.supportedUseAnimations == null || c.supportedUseAnimations.isEmpty()) {
            c.supportedUseAnimations = new ArrayList<>(List.of("EAT", "DRINK"));
            return true;
        }
        Set<String> kept = new LinkedHashSet<>();
        boolean changed = false;
        for (String name : c.supportedUseAnimations) {
            if (name == null) {
                changed = true;
                continue;
            }
            String upper = name.trim().toUpperCase(Locale.ROOT);
            if (upper.equals(UseAnimation.EAT.name()) || upper.equals(UseAnimation.DRINK.name())) {
                if (!kept.add(upper)) {
                    changed = true;
                }
                if (!upper.equals(name)) {
                    changed = true;
                }
            } else {
                warn.accept("Ignoring unsupported use animation: " + name);
                changed = true;
            }
        }
        // If every entry was rejected, both defaults are restored so the list is never left empty.
        if (kept.isEmpty()) {
            kept.add(UseAnimation.EAT.name());
            kept.add(UseAnimation.DRINK.name());
            changed = true;
        }
        if (changed) {
            c.supportedUseAnimations = new ArrayList<>(kept);
        }
        return changed;
    }

    /**
     * A null hud is replaced by a fresh HudConfig and the method returns at once, skipping the
     * range checks because the field defaults already lie inside every range.
     */
    private static boolean validateHud(FenroRiaConfig c, Consumer<String> warn) {
        boolean changed = false;
        if (c.hud == null) {
            c.hud = new FenroRiaConfig.HudConfig();
            return true;
        }
        FenroRiaConfig.HudConfig h = c.hud;
        if (h.position == null) {
            h.position = HudPosition.ABOVE_HOTBAR;
            changed = true;
        }
        // Written as a negated in-range test so that NaN, which fails both comparisons, is caught.
        // Non-finite values fall back to 1.0 before clamping, so NaN becomes 1.0, 3.5 becomes 2.0
        // and 0.1 becomes 0.5.
        if (!(h.scale >= MIN_HUD_SCALE && h.scale <= MAX_HUD_SCALE)) {
            warn.accept("hud.scale " + h.scale + " out of range; clamped");
            h.scale = Math.min(MAX_HUD_SCALE, Math.max(MIN_HUD_SCALE, Double.isFinite(h.scale) ? h.scale : 1.0));
            changed = true;
        }
        // Same pattern as scale, but a non-finite value falls back to 0.0, which is fully
        // transparent. For example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
        if (!(h.backgroundOpacity >= 0.0D && h.backgroundOpacity <= 1.0D)) {
            warn.accept("hud.backgroundOpacity " + h.backgroundOpacity + " out of range; clamped");
            h.backgroundOpacity = Math.min(1.0D, Math.max(0.0D, Double.isFinite(h.backgroundOpacity) ? h.backgroundOpacity : 0.0D));
            changed = true;
        }
        // Offsets are ints, so there is no NaN case. For example, 2500 becomes 2000 and -3000
        // becomes -2000.
        if (Math.abs(h.horizontalOffset) > MAX_HUD_OFFSET) {
            warn.accept("hud.horizontalOffset " + h.horizontalOffset + " out of range; clamped");
            h.horizontalOffset = Math.clamp(h.horizontalOffset, -MAX_HUD_OFFSET, MAX_HUD_OFFSET);
            changed = true;
        }
        if (Math.abs(h.verticalOffset) > MAX_HUD_OFFSET) {
            warn.accept("hud.verticalOffset " + h.verticalOffset + " out of range; clamped");
            h.verticalOffset = Math.clamp(h.verticalOffset, -MAX_HUD_OFFSET, MAX_HUD_OFFSET);
            changed = true;
        }
        return changed;
    }

    /**
     * Requires exactly one colon with a non-empty namespace and path. The namespace allows
     * lowercase letters, digits, underscore, hyphen and dot, and the path also allows slash. For
     * example, "mod:food/apple" passes, "mod/x:apple" fails on the namespace slash, and "a:b:c"
     * fails on the second colon.
     */
    private static boolean validIdentifier(String id) {
        int colon = id.indexOf(':');
        // colon <= 0 rejects both a missing colon (index -1) and an empty namespace (index 0), and
        // a trailing colon means an empty path.
        if (colon <= 0 || colon == id.length() - 1 || id.indexOf(':', colon + 1) != -1) {
            return false;
        }
        String namespace = id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))
                && path.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'));
    }
}
