package dev.fenroria.config;

/**
 * Which items are eligible.
 *
 * <p>Stored in the config file as the enum name (Gson's default).
 */
public enum FilterMode {
    /** Every consumable item is eligible. */
    ALL_CONSUMABLES,

    /** Only items whose id is in {@code allowlist} are eligible. */
    ALLOWLIST_ONLY
}
