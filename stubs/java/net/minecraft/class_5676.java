// Stand-in for the game's cycling button, not the real class: a list of values, the current one,
// and a callback run when a press moves to the next.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final class_2561 label;
    private final List<T> values;
    private final Function<T, class_2561> valueText;
    private final class_5678<T> callback;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 label, class_5677<T> builder,
                       class_5678<T> callback) {
        super(x, y, width, height, label);
        this.label = label;
        this.values = builder.values;
        this.valueText = builder.valueText;
        this.value = builder.initial != null ? builder.initial : values.get(0);
        this.callback = callback;
        updateMessage();
    }

    public static class_5677<Boolean> method_32613(boolean initial) {
        return new class_5677<Boolean>(on -> class_2561.method_43470(on ? "ON" : "OFF"))
                .method_32624(true, false).method_32619(initial);
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueText) {
        return new class_5677<>(valueText);
    }

    public T value() { return value; }

    /**
     * Always steps forward and wraps from the last value to the first. The game's cycling button
     * steps backward instead while Shift is held.
     */
    @Override
    public void press() {
        value = values.get((values.indexOf(value) + 1) % values.size());
        updateMessage();
        callback.onValueChange(this, value);
    }

    private void updateMessage() {
        method_25355(class_2561.method_43470(label.getString() + ": " + valueText.apply(value).getString()));
    }

    public interface class_5678<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class class_5677<T> {
        private final Function<T, class_2561> valueText;
        private List<T> values = List.of();
        private T initial;

        class_5677(Function<T, class_2561> valueText) {
            this.valueText = valueText;
        }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        public class_5677<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, class_5678<T> callback) {
            return new class_5676<>(x, y, width, height, label, this, callback);
        }
    }
}
