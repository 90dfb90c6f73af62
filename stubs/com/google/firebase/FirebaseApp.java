/*
 * Stand-in for FirebaseApp: the default app of this process, holding the application context.
 * The real library creates it at process start; here it takes the application the framework's
 * ActivityThread already holds (set before Application.onCreate, and by Robolectric).
 */
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp getInstance() {
        // Asked before the lock is taken: the framework may be creating an application meanwhile.
        Application app = ActivityThread.currentApplication();
        synchronized (FirebaseApp.class) {
            // A new application (a new process; each Robolectric test) gets its own default app.
            if (instance == null || app != null && instance.applicationContext != app.getApplicationContext()) {
                if (app == null) {
                    throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
                }
                instance = new FirebaseApp(app.getApplicationContext());
            }
            return instance;
        }
    }

    /* This stand-in offers no delete, so the default app is never in the deleted state. */
    public void checkNotDeleted() {
    }
}
