/* Stand-in for Firebase's components EventBus: keeps the handlers subscribed to its events. */
package com.google.firebase.components;

import com.google.firebase.events.EventHandler;

import java.util.LinkedHashSet;
import java.util.Set;

public final class EventBus {
    private final Set<EventHandler> handlers = new LinkedHashSet<>();

    public synchronized void subscribe(EventHandler handler) {
        handlers.add(handler);
    }

    public synchronized void unsubscribe(EventHandler handler) {
        handlers.remove(handler);
    }
}
