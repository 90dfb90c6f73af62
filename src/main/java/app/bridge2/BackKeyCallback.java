/*
 * The back-key callback: a shown fullscreen view is hidden first; otherwise the page's back hook
 * is asked and BackPressCallback goes back in history or moves the task back unless it says true.
 */
package app.bridge2;

import ir.caldatec.app.MainActivity;

public final class BackKeyCallback extends e.OnBackPressedCallback {
    public final MainActivity activity;

    public BackKeyCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.customView != null) {
            activity.hideCustomView();
            return;
        }
        activity.webView.evaluateJavascript("window.PayadMobile ? window.PayadMobile.back() : false",
                new BackPressCallback(activity));
    }
}
