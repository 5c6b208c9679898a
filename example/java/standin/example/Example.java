// The example: plays the game's part for the mod on the stand-in host. It starts the game through
// the stand-in loader (which runs the mod's entrypoints), then reads commands from standard input,
// one a line, and prints what happened.
package standin.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;

import dev.fenroria.fabric.FenroRiaClient;
import dev.fenroria.hud.ConsumptionView;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import standin.loader.StandInLoader;

public final class Example {
    /**
     * Any RuntimeException from a command prints this line and the loop goes on, so a missing
     * word, an unparsable number, an unknown action or an out-of-range slot never ends the
     * program.
     */
    private static final String USAGE = "usage: hold ID [COUNT] [eat|drink|none|other] [TICKS] | slot N"
            + " | down|up use|attack|swap|drop | tick [N] | screen | noscreen | hud | config | click N | slide N V | close";
    /**
     * An action word not in this map yields null, and that null is passed on to class_1799.of
     * unchanged.
     */
    private static final Map<String, class_1839> ACTIONS = Map.of("eat", class_1839.field_8950,
            "drink", class_1839.field_8946, "none", class_1839.field_8952, "other", class_1839.BOW);

    private final StandInLoader.Game game;
    private final class_310 client;
    /**
     * Counts the ticks that printTick reports across all tick commands; it is pre-incremented, so
     * the first tick printed is 1.
     */
    private int tick;

    private Example(StandInLoader.Game game) {
        this.game = game;
        this.client = game.client();
    }

    public static void main(String[] args) throws Exception {
        Example example = new Example(StandInLoader.launch());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line splits into one empty word, which the next check skips together with
            // lines starting with #.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            // Echoing the command first places each result in the output directly after the
            // command that caused it.
            System.out.println("> " + line.trim());
            try {
                example.run(words);
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are caught here; an IOException from reading the file in
                // close leaves main and ends the program.
                System.out.println(USAGE);
            }
        }
    }

    private void run(String[] words) throws IOException {
        // The player is read once per command, and hold and slot use it without a null check, so
        // with no player they throw and print USAGE.
        class_746 player = client.field_1724;
        switch (words[0]) {
            case "hold" -> {
                // Without a fourth word the action is eat, and the count and the use ticks default
                // to 1 and 32; "hold apple 3 drink", for example, gives three apples that drink
                // for 32 ticks.
                class_1839 action = ACTIONS.get(words.length > 3 ? words[3] : "eat");
                // Only eat and drink mark the stack consumable, so none and other give a stack
                // that is not consumable.
                boolean consumable = action == class_1839.field_8950 || action == class_1839.field_8946;
                class_1799 stack = class_1799.of(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1,
                        action, words.length > 4 ? Integer.parseInt(words[4]) : 32, consumable);
                // Overwrites whatever stack sits in the selected hotbar slot.
                player.method_31548().hotbar[player.method_31548().selectedSlot] = stack;
                System.out.println("holding " + describe(stack) + " in slot " + player.method_31548().selectedSlot);
            }
            case "slot" -> {
                // checkIndex throws for any number outside 0 to 8, and the loop answers that with
                // USAGE.
                player.method_31548().selectedSlot = Objects.checkIndex(Integer.parseInt(words[1]), 9);
            }
            // Only the key's pressed flag is set; the key stays down through any number of ticks
            // until an up command.
            case "down", "up" -> key(words[1]).pressed = words[0].equals("down");
            case "tick" -> {
                // With no count one tick runs, and a count of zero or less runs none.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    client.method_1574();
                    // The state is printed after each tick, so it shows what the mod reached
                    // during that tick.
                    printTick();
                }
            }
            case "screen" -> client.method_1507(new class_437(class_2561.method_43470("Inventory")) { });
            case "noscreen" -> client.method_1507(null);
            case "hud" -> client.renderHud().draws.forEach(draw -> System.out.println("  " + draw));
            case "config" -> {
                // The first Mod Menu entry's factory builds the config screen with the current
                // screen as its parent, and that screen becomes the open one.
                client.method_1507(game.modMenu().get(0).getModConfigScreenFactory().create(client.field_1755));
                printWidgets();
            }
            case "click" -> {
                // Widgets are chosen by their index in the screen's children, the same index
                // printWidgets prints.
                widget(words[1]).press();
                printWidgets();
            }
            // The widget must be a class_357 or the cast throws; the third word is the position
            // handed to slide.
            case "slide" -> {
                ((class_357) widget(words[1])).slide(Double.parseDouble(words[2]));
                printWidgets();
            }
            case "close" -> {
                // With no screen open this throws and prints USAGE; otherwise the screen closes
                // and the saved file is printed.
                client.field_1755.method_25419();
                Path file = FabricLoader.getInstance().getConfigDir().resolve("fenroria.json");
                System.out.println("screen closed; " + file + ":");
                System.out.println(Files.readString(file));
            }
            // Unknown first words throw, so they print USAGE.
            default -> throw new IllegalArgumentException(words[0]);
        }
    }

    /**
     * Maps the four key names onto key bindings in the client's options; any other name throws.
     */
    private class_304 key(String name) {
        class_315 options = client.field_1690;
        return switch (name) {
            case "use" -> options.field_1904;
            case "attack" -> options.field_1886;
            case "swap" -> options.field_1831;
            case "drop" -> options.field_1869;
            default -> throw new IllegalArgumentException(name);
        };
    }

    private void printTick() {
        class_746 player = client.field_1724;
        // A null player counts as not using.
        String use = player != null && player.method_6115()
                ? "using " + describe(player.method_6030()) + ", " + player.method_6014() + " ticks left" : "not using";
        ConsumptionView view = FenroRiaClient.controller().view();
        // The HUD percentage is printed only while the view is visible.
        System.out.println("tick " + ++tick + ": " + FenroRiaClient.controller().state() + ", " + use
                + (view.visible() ? ", HUD " + view.percentageText() : ""));
    }

    private static String describe(class_1799 stack) {
        return stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909());
    }

    private class_339 widget(String number) {
        // The index must lie within the screen's children, and the child must be a class_339.
        return (class_339) client.field_1755.children.get(Integer.parseInt(number));
    }

    private void printWidgets() {
        class_437 screen = client.field_1755;
        // When a click or slide leaves no screen open, nothing is printed.
        if (screen == null) {
            return;
        }
        for (int i = 0; i < screen.children.size(); i++) {
            class_339 widget = (class_339) screen.children.get(i);
            System.out.println("  " + i + ": " + widget.message().getString() + " at " + widget.x + "," + widget.y);
        }
    }
}
