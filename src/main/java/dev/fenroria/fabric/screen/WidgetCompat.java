/*
 * Wraps the class_5676 builder so the config screen can build a cycling button from a value array
 * in one call. Each value is labelled by its String.valueOf text, and each selected value is
 * forwarded to the given setter.
 */
package dev.fenroria.fabric.screen;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_5676;

/**
 * Builds cycle buttons over a fixed set of values for {@link FenroRiaConfigScreen}.
 */
final class WidgetCompat {
    private WidgetCompat() {
    }

    static <T> class_5676<T> cycle(int x, int y, int width, int height, class_2561 label, T[] values,
                                   T initial, Consumer<T> setter) {
        return class_5676.<T>method_32606(value -> class_2561.method_43470(String.valueOf(value)))
                .method_32624(values)
                .method_32619(initial)
                .method_32617(x, y, width, height, label, (button, value) -> setter.accept(value));
    }
}
