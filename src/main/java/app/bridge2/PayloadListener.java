/*
 * Receives a push payload for the running activity; AppFlags.activityHook holds the current one.
 */
package app.bridge2;

public interface PayloadListener {
    void deliver(Object data);
}
