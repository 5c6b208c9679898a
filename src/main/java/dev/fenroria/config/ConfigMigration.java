package dev.fenroria.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Applies migrations to a raw config {@link JsonObject} before it is bound to
 * {@link FenroRiaConfig}.
 *
 * <p>Because older files can be missing fields this version's defaults changed for,
 * migrations operate on raw JSON (defaults the object up to the current shape)
 * rather than on the typed class. A file with no version is treated as version 1,
 * and the version is rewritten to the current one afterwards.
 */
public final class ConfigMigration {

    private ConfigMigration() { }

    /**
     * Brings {@code raw} up to {@link FenroRiaConfig#CURRENT_VERSION}.
     *
     * @return true if the object was modified (a rewrite is warranted)
     */
    public static boolean migrate(JsonObject raw) {
        boolean changed = false;

        // A missing or non-primitive version is normalised to 1 so readVersion below has a value
        // to parse.
        if (!raw.has("configVersion") || !raw.get("configVersion").isJsonPrimitive()) {
            raw.add("configVersion", new JsonPrimitive(1));
            changed = true;
        }

        int version = readVersion(raw);

        // Versions 0 and below also land here, for example a non-numeric string that readVersion
        // maps to 0.
        if (version < 2) {
            // v1 -> v2: backgroundOpacity was added (default 0.0 = fully transparent).
            // Set it explicitly on the hud object.
            if (raw.has("hud") && raw.get("hud").isJsonObject()) {
                JsonObject hud = raw.getAsJsonObject("hud");
                // This overwrites any existing value. When the hud object is absent nothing is
                // added here, and binding and validation supply the whole default hud instead.
                hud.add("backgroundOpacity", new JsonPrimitive(0.0D));
            }
            changed = true;
        }

        // This also rewrites versions newer than the current one, downgrading the stored number.
        if (version != FenroRiaConfig.CURRENT_VERSION) {
            raw.add("configVersion", new JsonPrimitive(FenroRiaConfig.CURRENT_VERSION));
            changed = true;
        }
        return changed;
    }

    private static int readVersion(JsonObject raw) {
        try {
            return raw.get("configVersion").getAsInt();
        } catch (RuntimeException e) {
            // Any value getAsInt rejects, such as "abc" or a boolean, counts as 0 and so takes
            // every migration step.
            return 0;
        }
    }
}
