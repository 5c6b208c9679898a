package dev.fenroria.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

/**
 * Loads, migrates, validates, and persists {@code fenroria.json}.
 *
 * <p>Loading is tolerant by design: a missing file is created with defaults, a
 * malformed file is backed up and replaced, and an out-of-range value is
 * corrected by the validator — a broken config must never take the client down.
 */
public final class ConfigManager {

    /** Basename of the configuration file inside the config directory. */
    public static final String FILE_NAME = "fenroria.json";

    /**
     * Pretty printing keeps the file hand-editable; disabling HTML escaping stops characters such
     * as '=' in strings being written as unicode escapes.
     */
    private final Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final Path configFile;
    private final Consumer<String> warn;
    /**
     * Starts as defaults so config() never returns null, even before load() is called.
     */
    private FenroRiaConfig active = new FenroRiaConfig();

    public ConfigManager(Path configDirectory, Consumer<String> warn) {
        this.configFile = configDirectory.resolve(FILE_NAME);
        this.warn = warn;
    }

    /** The current configuration. Never null after construction. */
    public FenroRiaConfig config() {
        return active;
    }

    /** Loads the config from disk (creating it if absent) and returns it. */
    public FenroRiaConfig load() {
        // A missing file is written out with defaults so the user has something to edit.
        if (!Files.exists(configFile)) {
            active = new FenroRiaConfig();
            ConfigValidator.validate(active, warn);
            save();
            return active;
        }

        String content;
        try {
            content = Files.readString(configFile, StandardCharsets.UTF_8);
        } catch (IOException e) {
            warn.accept("Could not read " + FILE_NAME + " (" + e.getMessage() + "); using defaults for this session");
            active = new FenroRiaConfig();
            // The warning sink is silenced here because a fresh default config never needs
            // correcting. The file is left untouched, since it exists but could not be read.
            ConfigValidator.validate(active, s -> { });
            return active;
        }

        JsonObject raw;
        try {
            // getAsJsonObject throws IllegalStateException when the top-level value is valid JSON
            // but not an object, such as an array or number, hence the combined catch.
            raw = JsonParser.parseString(content).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            // The backup runs before save() overwrites the file; reversing the order would back up
            // the defaults instead of the user's content.
            backupMalformed();
            warn.accept(FILE_NAME + " was malformed and has been backed up; defaults restored");
            active = new FenroRiaConfig();
            ConfigValidator.validate(active, s -> { });
            save();
            return active;
        }

        // Migration runs on raw JSON before binding so fields absent from older files can be set
        // explicitly rather than taking whatever the class initialiser gives.
        boolean migrated = ConfigMigration.migrate(raw);

        FenroRiaConfig parsed;
        try {
            // Gson throws here on type mismatches, such as a string where a number is expected,
            // even though the JSON itself parsed; a string in a double field surfaces as a
            // NumberFormatException rather than a JsonParseException.
            parsed = gson.fromJson(raw, FenroRiaConfig.class);
        } catch (JsonParseException | NumberFormatException e) {
            backupMalformed();
            warn.accept(FILE_NAME + " contained unusable values and has been backed up; defaults restored");
            active = new FenroRiaConfig();
            ConfigValidator.validate(active, s -> { });
            save();
            return active;
        }
        // Gson returns null for a JSON null input; marking migrated forces the defaults to be
        // written back.
        if (parsed == null) {
            parsed = new FenroRiaConfig();
            migrated = true;
        }

        boolean corrected = ConfigValidator.validate(parsed, warn);
        this.active = parsed;

        // The file is rewritten only when migration or validation changed something, so an already
        // clean file is not touched.
        if (migrated || corrected) {
            save();
        }
        return active;
    }

    /** Resets to defaults; call {@link #save()} to persist. */
    public void resetToDefaults() {
        this.active = new FenroRiaConfig();
    }

    /** Persists the active config via an atomic temp-file-then-move write. */
    public void save() {
        try {
            Files.createDirectories(configFile.getParent());
            // Writing to a sibling temp file and moving it means a crash mid-write leaves the old
            // config intact, not a truncated one.
            Path temp = configFile.resolveSibling(FILE_NAME + ".tmp");
            Files.writeString(temp, gson.toJson(active), StandardCharsets.UTF_8);
            try {
                Files.move(temp, configFile, StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                // Fallback for file systems without atomic rename; the replace still happens, but
                // it may not be atomic.
                Files.move(temp, configFile, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            warn.accept("Could not write " + FILE_NAME + ": " + e.getMessage());
        }
    }

    private void backupMalformed() {
        try {
            // Only one backup is kept; each malformed load overwrites the previous ".broken" file.
            Files.copy(configFile, configFile.resolveSibling(FILE_NAME + ".broken"),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            warn.accept("Could not back up malformed " + FILE_NAME + ": " + e.getMessage());
        }
    }
}
