/* Stand-in for RecyclerView.LayoutParams as the app names it: a is the child's ViewHolder, b its item decoration insets. */
package app.recycler.animation;

import android.graphics.Rect;
import android.view.ViewGroup;

public class H_2 extends ViewGroup.MarginLayoutParams {
    public ViewHolder a;
    public final Rect b = new Rect();

    public H_2(int width, int height) {
        super(width, height);
    }

    public H_2(ViewGroup.LayoutParams source) {
        super(source);
    }
}
