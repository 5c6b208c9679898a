/*
 * Tests ConfigManager, ConfigMigration and ConfigValidator directly, without the host. The manager
 * loads from a temporary directory and sends its warnings into a list, while migrate and validate
 * work on in-memory objects. As the assertions show, validate returns true when it changed a value
 * and migrate returns true when it rewrote the JSON.
 */
package dev.fenroria.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.fenroria.hud.HudPosition;

/** ConfigManager, ConfigMigration and ConfigValidator rules. */
class ConfigRulesTest {
    @TempDir
    Path dir;
    private final List<String> warnings = new ArrayList<>();

    private ConfigManager manager() {
        // Warnings go into the list so tests can count and read them.
        return new ConfigManager(dir, warnings::add);
    }

    private Path file() {
        return dir.resolve(ConfigManager.FILE_NAME);
    }

    @Test
    void aTypeMismatchIsBackedUpLikeMalformedJson() throws Exception {
        // The JSON is valid, but a string sits where a number belongs. It is treated like broken
        // JSON: defaults load, the file is kept as .broken, and a warning names unusable values.
        Files.writeString(file(), "{\"completionThreshold\": \"high\"}");
        assertEquals(0.90, manager().load().completionThreshold);
        assertTrue(Files.exists(dir.resolve("fenroria.json.broken")));
        assertTrue(warnings.get(0).contains("unusable values"), warnings.toString());
    }

    @Test
    void aCleanFileIsNotRewritten() throws Exception {
        // A current-version file that needs no change keeps its exact text, with no defaults
        // filled in and no warning.
        Files.writeString(file(), "{\"configVersion\": 2}");
        manager().load();
        assertEquals("{\"configVersion\": 2}", Files.readString(file()));
        assertEquals(List.of(), warnings);
    }

    @Test
    void versionOneGetsTheOpacityDefaultAndNewerVersionsAreRewrittenToCurrent() {
        JsonObject v1 = JsonParser.parseString("{\"configVersion\": 1, \"hud\": {\"backgroundOpacity\": 0.7}}").getAsJsonObject();
        // Version 1 resets an opacity of 0.7 to 0.0. Version 9 is set back to 2 but keeps 0.7.
        // Version 2 returns false because there is nothing to migrate.
        assertTrue(ConfigMigration.migrate(v1));
        assertEquals(0.0, v1.getAsJsonObject("hud").get("backgroundOpacity").getAsDouble());
        JsonObject future = JsonParser.parseString("{\"configVersion\": 9, \"hud\": {\"backgroundOpacity\": 0.7}}").getAsJsonObject();
        assertTrue(ConfigMigration.migrate(future));
        assertEquals(List.of(2, 0.7), List.of(future.get("configVersion").getAsInt(),
                future.getAsJsonObject("hud").get("backgroundOpacity").getAsDouble()));
        assertFalse(ConfigMigration.migrate(JsonParser.parseString("{\"configVersion\": 2}").getAsJsonObject()));
    }

    @Test
    void outOfRangeAndNonFiniteValuesAreClamped() {
        FenroRiaConfig config = new FenroRiaConfig();
        config.completionThreshold = Double.NaN;
        config.hud.scale = Double.NaN;
        config.hud.backgroundOpacity = -1;
        config.hud.horizontalOffset = 5000;
        config.hud.verticalOffset = -5000;
        config.hud.position = null;
        // A NaN threshold falls back to 0.9 and a NaN scale to 1.0. Opacity -1 is clamped to 0.0,
        // the offsets to plus or minus 2000, and a null position becomes ABOVE_HOTBAR.
        assertTrue(ConfigValidator.validate(config, warnings::add));
        assertEquals(List.of(0.9, 1.0, 0.0, 2000.0, -2000.0),
                List.of(config.completionThreshold, config.hud.scale, config.hud.backgroundOpacity,
                        (double) config.hud.horizontalOffset, (double) config.hud.verticalOffset));
        assertEquals(HudPosition.ABOVE_HOTBAR, config.hud.position);
        assertEquals(5, warnings.size(), warnings.toString());
    }

    @Test
    void safetyFlagsAreForcedOn() {
        FenroRiaConfig config = new FenroRiaConfig();
        // The chained assignment sets all four flags to false.
        config.attackCancelsUse = config.cancelOnHotbarChange = config.cancelOnHandSwap = config.cancelOnItemDrop = false;
        assertTrue(ConfigValidator.validate(config, warnings::add));
        assertEquals(List.of(true, true, true, true),
                List.of(config.attackCancelsUse, config.cancelOnHotbarChange, config.cancelOnHandSwap, config.cancelOnItemDrop));
    }

    @Test
    void idsAreNormalisedAndInvalidOrRepeatedOnesDropped() {
        FenroRiaConfig config = new FenroRiaConfig();
        // Arrays.asList allows the null entry. " Apple " is trimmed, lowercased and prefixed to
        // minecraft:apple, so the second copy is dropped as a repeat. "bad id!", the empty string,
        // null and "a:b:c" are dropped, and the slash in "mod:dir/item" is kept.
        config.denylist = new ArrayList<>(Arrays.asList(" Apple ", "minecraft:apple", "bad id!", "", null, "a:b:c", "mod:dir/item"));
        config.supportedUseAnimations = new ArrayList<>(List.of("drink", "bow"));
        assertTrue(ConfigValidator.validate(config, warnings::add));
        assertEquals(List.of("minecraft:apple", "mod:dir/item"), config.denylist);
        // Names are uppercased and the unknown BOW is dropped; when none remain, the list falls
        // back to EAT and DRINK.
        assertEquals(List.of("DRINK"), config.supportedUseAnimations);
        config.supportedUseAnimations = new ArrayList<>(List.of("bow"));
        ConfigValidator.validate(config, warnings::add);
        assertEquals(List.of("EAT", "DRINK"), config.supportedUseAnimations);
        // Case and padding do not matter in the allowlist either.
        config.allowlist = new ArrayList<>(List.of(" Minecraft:Apple "));
        assertTrue(ConfigValidator.validate(config, warnings::add));
        assertEquals(List.of("minecraft:apple"), config.allowlist);
    }
}
