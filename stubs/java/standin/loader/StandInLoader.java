// Stand-in for Fabric Loader, not the real one: the config folder, the mod's fabric.mod.json, and
// a game start that creates the client and runs the mod's entrypoints.
package standin.loader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

public final class StandInLoader implements FabricLoader {
    public static final StandInLoader INSTANCE = new StandInLoader();
    /** System property naming the game folder; the working directory when unset. */
    public static final String GAME_DIR = "standin.gameDir";

    /** A started game: its client and the mod's Mod Menu entrypoints. */
    public record Game(class_310 client, List<ModMenuApi> modMenu) {
    }

    private StandInLoader() {
    }

    @Override
    public Path getConfigDir() {
        return Path.of(System.getProperty(GAME_DIR, ".")).resolve("config");
    }

    /** Starts a new game: a fresh client and hooks, then each "client" entrypoint is initialised. */
    public static Game launch() throws ReflectiveOperationException {
        class_310 client = new class_310();
        ClientTickEvents.START_CLIENT_TICK.clear();
        HudElementRegistry.ELEMENTS.clear();
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        for (ClientModInitializer initializer : entrypoints(entrypoints, "client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        return new Game(client, entrypoints(entrypoints, "modmenu", ModMenuApi.class));
    }

    /** The mixin configs that fabric.mod.json names. */
    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        // Every entry is read as a string, so an object-form entry, which fabric.mod.json allows
        // and Fabric Loader accepts, throws here.
        modJson().getAsJsonArray("mixins").forEach(config -> configs.add(config.getAsString()));
        return configs;
    }

    private static <T> List<T> entrypoints(JsonObject entrypoints, String key, Class<T> type)
            throws ReflectiveOperationException {
        List<T> created = new ArrayList<>();
        JsonArray names = entrypoints.getAsJsonArray(key);
        for (JsonElement name : names == null ? new JsonArray() : names) {
            // An entrypoint given in object form with an adapter, which Fabric Loader accepts,
            // throws here.
            created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return created;
    }

    private static JsonObject modJson() {
        try (Reader reader = new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("fabric.mod.json unreadable", e);
        }
    }
}
