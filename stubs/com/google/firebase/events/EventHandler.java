/* Stand-in for Firebase's EventHandler: a subscriber to events published on the components EventBus. */
package com.google.firebase.events;

public interface EventHandler {
    void handle(Object event);
}
