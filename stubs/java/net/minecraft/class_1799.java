// Stand-in for the game's item stack, not the real class: an item, a count, a use action, a use
// duration and a component map (consumable or not).
package net.minecraft;

import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792(), 0, class_1839.field_8952, 0, Map.of());

    private final class_1792 item;
    public int count;
    private final class_1839 useAction;
    private final int maxUseTicks;
    private final Components components;

    public class_1799(class_1792 item, int count, class_1839 useAction, int maxUseTicks,
                      Map<class_9331<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.useAction = useAction;
        this.maxUseTicks = maxUseTicks;
        this.components = new Components(Map.copyOf(components));
    }

    /** A stack of the item registered as {@code id} ("namespace:path"). */
    public static class_1799 of(String id, int count, class_1839 useAction, int maxUseTicks, boolean consumable) {
        String[] parts = id.split(":", 2);
        class_2960 key = parts.length == 2 ? class_2960.method_60655(parts[0], parts[1]) : class_2960.method_60655("minecraft", id);
        return new class_1799(class_7923.ITEMS.item(key), count, useAction, maxUseTicks,
                consumable ? Map.of(class_9334.field_53964, maxUseTicks) : Map.of());
    }

    public boolean method_7960() { return this == field_8037 || count <= 0; }
    public int method_7947() { return count; }
    /**
     * Ignores the user and returns the fixed duration, unlike the game, which asks the item.
     */
    public int method_7935(class_1309 user) { return maxUseTicks; }
    public class_1792 method_7909() { return item; }
    public class_9323 method_57353() { return components; }
    public boolean method_57826(class_9331<?> type) { return components.values().containsKey(type); }
    public class_1839 method_7976() { return useAction; }

    private record Components(Map<class_9331<?>, Object> values) implements class_9323 {
    }
}
