/*
 * Handles the string result of a script evaluation. If the result is "true" it does
 * nothing; otherwise it makes the activity load the stored url or show an error.
 */
package app.bridge2;

import android.webkit.ValueCallback;

import ir.caldatec.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FallbackUrlCallback implements ValueCallback {
    public final MainActivity activity;
    public final String url;

    public FallbackUrlCallback(MainActivity mainActivity, String url) {
        this.activity = mainActivity;
        this.url = url;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        if (Intrinsics.areEqual(result, "true")) {
            return;
        }
        this.activity.loadOrShowError(this.url);
    }
}
