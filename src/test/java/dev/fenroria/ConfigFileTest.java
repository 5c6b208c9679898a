package dev.fenroria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.fabric.FenroRiaClient;

/** Job 7: the config file is migrated, corrected and, when unreadable, backed up and replaced. */
class ConfigFileTest extends HostedTest {

    @Test
    void aVersionOneFileIsMigratedAndCorrected() throws Exception {
        // The file has no configVersion, so the test treats it as version one. It holds a
        // threshold above range, a padded allowlist id that repeats a lowercase one, and an
        // opacity that migration resets, as the expected values below show.
        writeConfig("{\"completionThreshold\": 1.5, \"attackCancelsUse\": false, \"allowlist\": [\" Apple \", \"apple\"],"
                + " \"hud\": {\"backgroundOpacity\": 0.6, \"scale\": 9}}");
        relaunch();
        FenroRiaConfig config = FenroRiaClient.config();
        assertEquals(List.of(2, 0.99, true, List.of("minecraft:apple"), 0.0, 2.0),
                List.of(config.configVersion, config.completionThreshold, config.attackCancelsUse, config.allowlist,
                        config.hud.backgroundOpacity, config.hud.scale));
        assertTrue(log().contains("completionThreshold 1.5 is above the supported maximum; clamped to 0.99"));
        assertTrue(Files.readString(configFile()).contains("\"configVersion\": 2"));
        // No fenroria.json.tmp may remain beside the config once the rewrite is done.
        assertTrue(Files.notExists(configFile().resolveSibling("fenroria.json.tmp")));
    }

    @Test
    void aMalformedFileIsBackedUpAndReplacedByDefaults() throws Exception {
        // Truncated JSON: the broken text must survive byte for byte in fenroria.json.broken,
        // while the main file receives the defaults.
        writeConfig("{\"enabled\": fal");
        relaunch();
        Path broken = configFile().resolveSibling("fenroria.json.broken");
        assertEquals("{\"enabled\": fal", Files.readString(broken));
        assertTrue(Files.readString(configFile()).contains("\"enabled\": true"));
        assertTrue(FenroRiaClient.config().enabled);
    }
}
