// Stand-in for the game's registries, not the real class: the item registry, filled on demand.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7923 {
    public static final ItemRegistry ITEMS = new ItemRegistry();
    public static final class_7922<class_1792> field_41178 = ITEMS;

    public static final class ItemRegistry implements class_7922<class_1792> {
        private final Map<class_2960, class_1792> items = new HashMap<>();
        private final Map<class_1792, class_2960> ids = new HashMap<>();

        @Override
        public class_2960 method_10221(class_1792 item) {
            return ids.getOrDefault(item, class_2960.method_60655("minecraft", "air"));
        }

        /** The item registered under {@code id}, registered now if new. */
        public class_1792 item(class_2960 id) {
            return items.computeIfAbsent(id, key -> {
                class_1792 item = new class_1792();
                ids.put(item, key);
                return item;
            });
        }
    }
}
