// Stand-in for Fabric API's event, not the real class: holds its listeners in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public abstract class Event<T> {
    protected final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public abstract T invoker();

    /** Drops every listener, as a new game start would. */
    public void clear() {
        listeners.clear();
    }
}
