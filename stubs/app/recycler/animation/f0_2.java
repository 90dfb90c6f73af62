/*
 * Stand-in for RecyclerView's ViewBoundsCheck.Callback as the app names it: j getChildAt,
 * m parent start, l parent end, s child start, r child end.
 */
package app.recycler.animation;

import android.view.View;

public interface f0_2 {
    View j(int index);

    int m();

    int l();

    int s(View view);

    int r(View view);
}
