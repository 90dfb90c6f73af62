/*
 * Stand-in for Material's SwipeDismissBehavior with the members the app uses: d is the
 * swipe direction (0 start to end, 1 end to start, 2 either, the default), v is
 * canSwipeDismissView.
 */
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public int d = 2;

    public boolean v(View view) {
        return true;
    }
}
