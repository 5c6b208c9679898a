/*
 * Base for the hosted tests. Before each test it redirects System.err into an in-memory buffer,
 * points the loader at a temporary game folder and launches. Its helpers place items, press keys,
 * tick the client and read state-change lines back out of the captured log. A test can call
 * relaunch again to pick up a file written with writeConfig.
 */
package dev.fenroria;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import dev.fenroria.consumption.ConsumptionController;
import dev.fenroria.fabric.FenroRiaClient;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;
import standin.loader.StandInLoader;

/**
 * Starts the mod through the stand-in host, with its game folder in a temporary directory, and
 * keeps what the mod logs.
 */
abstract class HostedTest {
    /**
     * JUnit gives each test its own directory, so config files never carry over between tests.
     */
    @TempDir
    Path gameDir;
    StandInLoader.Game game;
    class_310 client;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Taken when the test object is built, before launch replaces System.err, so restoreErr can
     * put the real stream back.
     */
    private final PrintStream originalErr = System.err;

    @BeforeEach
    void launch() throws Exception {
        // Autoflush sends each line into the buffer as soon as it is printed; this must come
        // before relaunch so the start-up log is kept.
        System.setErr(new PrintStream(log, true));
        // Set before relaunch so that the launched game, and configFile below, use this test's
        // folder.
        System.setProperty(StandInLoader.GAME_DIR, gameDir.toString());
        relaunch();
    }

    @AfterEach
    void restoreErr() {
        System.setErr(originalErr);
    }

    void relaunch() throws ReflectiveOperationException {
        // Each call replaces game and client; references taken from an earlier launch keep
        // pointing at the old ones.
        game = StandInLoader.launch();
        client = game.client();
    }

    void writeConfig(String json) throws IOException {
        // Creating the folder first lets this work even when no config directory exists yet.
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), json);
    }

    Path configFile() {
        return gameDir.resolve("config").resolve("fenroria.json");
    }

    String log() {
        return log.toString();
    }

    /** The state changes logged so far, as "A -> B (REASON)". */
    List<String> transitions() {
        // Keeps the text after the 18-character marker "consumption state ", so a line ending in
        // "consumption state IDLE -> MANUAL_CONSUMPTION" gives "IDLE -> MANUAL_CONSUMPTION".
        return log().lines().filter(line -> line.contains("consumption state "))
                .map(line -> line.substring(line.indexOf("consumption state ") + 18)).toList();
    }

    String lastTransition() {
        List<String> all = transitions();
        // Returns an empty string when nothing was logged, so callers can compare without checking
        // for an empty list.
        return all.isEmpty() ? "" : all.get(all.size() - 1);
    }

    class_746 player() {
        return client.field_1724;
    }

    ConsumptionController controller() {
        return FenroRiaClient.controller();
    }

    class_1799 hold(String id, class_1839 action, boolean consumable) {
        // A count of 1 with 32 use ticks, written into the selected hotbar slot over whatever was
        // there.
        class_1799 stack = class_1799.of(id, 1, action, 32, consumable);
        player().method_31548().hotbar[player().method_31548().selectedSlot] = stack;
        return stack;
    }

    /** An apple in hand, the use key held for {@code ticks} ticks. */
    class_1799 eatApple(int ticks) {
        class_1799 apple = hold("apple", class_1839.field_8950, true);
        press(useKey(), true);
        tick(ticks);
        return apple;
    }

    void tick(int count) {
        for (int i = 0; i < count; i++) {
            client.method_1574();
        }
    }

    void press(class_304 key, boolean down) {
        // The flag stays as set across ticks until the next call.
        key.pressed = down;
    }

    class_304 useKey() {
        return client.field_1690.field_1904;
    }
}
