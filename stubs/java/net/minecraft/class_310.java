// Stand-in for the game client (MinecraftClient), not the real class: holds the player, world,
// options, screen, interaction manager and text renderer, and runs the tick's item-use part.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724 = new class_746();
    public class_638 field_1687 = new class_638();
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_636 field_1761 = new class_636();
    public final class_327 field_1772 = new class_327();
    /** Scaled window size that screens are set up with. */
    public int windowWidth = 427;
    public int windowHeight = 240;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, windowWidth, windowHeight);
        }
    }

    /** One client tick: Fabric API's start listeners, input handling, then the player's item use. */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1755 == null) {
            method_1508();
        }
        if (field_1724 != null) {
            field_1724.tickUse();
        }
    }

    /** One HUD frame drawn through Fabric API's registered elements, at the window's size. */
    public class_332 renderHud() {
        class_332 context = new class_332(windowWidth, windowHeight);
        HudElementRegistry.ELEMENTS.values().forEach(element -> element.render(context, new class_9779() { }));
        return context;
    }

    /** Input handling as the game does it for item use. */
    private void method_1508() {
        class_746 player = field_1724;
        if (player == null) {
            return;
        }
        if (player.method_6115()) {
            if (!field_1690.field_1904.method_1434()) {
                field_1761.method_2897(player);
            }
        } else if (field_1690.field_1904.method_1434()) {
            class_1799 stack = player.method_31548().selectedStack();
            if (!stack.method_7960() && stack.method_7976() != class_1839.field_8952) {
                // Only the main hand is tried here, unlike the game's item use, which tries both
                // hands.
                player.startUsing(stack, class_1268.field_5808);
            }
        }
    }
}
