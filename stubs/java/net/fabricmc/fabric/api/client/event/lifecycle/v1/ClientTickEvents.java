// Stand-in for Fabric API's client tick events, not the real class: the start-of-tick event.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<StartTick> START_CLIENT_TICK = new Event<>() {
        @Override
        public StartTick invoker() {
            return client -> listeners.forEach(listener -> listener.onStartTick(client));
        }
    };

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface StartTick {
        void onStartTick(class_310 client);
    }
}
