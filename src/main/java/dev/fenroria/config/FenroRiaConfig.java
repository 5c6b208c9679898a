package dev.fenroria.config;

import dev.fenroria.hud.HudPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * The full mod configuration, persisted to {@code fenroria.json}.
 *
 * <p>Gson maps the public fields directly. {@code completionThreshold}
 * is stored as a {@code double}; runtime code can read it through
 * {@link #completionThresholdF()}. {@code backgroundOpacity} was added in
 * config version 2.
 */
public final class FenroRiaConfig {

    /** Schema version this build expects; older files are migrated to it. */
    public static final int CURRENT_VERSION = 2;

    /** Persisted schema version; a file without one is treated as version 1. */
    public int configVersion = CURRENT_VERSION;

    // --- core behaviour ---
    public boolean enabled = true;

    /** Fraction (0.9..0.99) of use-duration after which completion is eligible. */
    public double completionThreshold = 0.90D;

    // --- hard safety rules (forced true by the validator) ---
    public boolean attackCancelsUse = true;
    /**
     * The validator resets this and the next two flags to true, so a false value in the file never
     * survives a load.
     */
    public boolean cancelOnHotbarChange = true;
    public boolean cancelOnHandSwap = true;
    public boolean cancelOnItemDrop = true;

    // --- eligibility ---
    public FilterMode filterMode = FilterMode.ALL_CONSUMABLES;
    /**
     * Entries are normalised by the validator to lowercase ids; a bare path gains the "minecraft:"
     * namespace, blanks and invalid ids are dropped and duplicates removed.
     */
    public List<String> allowlist = new ArrayList<>();
    public List<String> denylist = new ArrayList<>();
    /**
     * Only EAT and DRINK survive validation; an empty list is refilled with both.
     */
    public List<String> supportedUseAnimations = new ArrayList<>(List.of("EAT", "DRINK"));

    // --- HUD ---
    public HudConfig hud = new HudConfig();

    public boolean debugLogging = false;

    /** Convenience accessor for the validator-clamped threshold as a float. */
    public float completionThresholdF() {
        // Narrowing cast; after validation the value lies in 0.90..0.99, so no precision concern
        // matters here.
        return (float) completionThreshold;
    }

    /** HUD-specific settings. */
    public static final class HudConfig {
        public boolean enabled = true;
        public HudPosition position = HudPosition.ABOVE_HOTBAR;
        public boolean showItemIcon = true;
        public boolean showPercentage = true;
        public boolean showProgressBar = true;
        public boolean showThresholdMarker = true;
        /**
         * Offsets are clamped by the validator to at most 2000 pixels either way.
         */
        public int horizontalOffset = 0;
        public int verticalOffset = 8;
        /**
         * Kept within 0.5..2.0 by the validator; non-finite values fall back to 1.0 before
         * clamping.
         */
        public double scale = 1.0D;

        /** HUD background panel opacity; 0.0 = fully transparent. Added in config version 2. */
        public double backgroundOpacity = 0.0D;
    }
}
