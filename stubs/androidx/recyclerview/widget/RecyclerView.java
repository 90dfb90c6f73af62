/*
 * Stand-in for androidx's RecyclerView with the members the app calls: k the child
 * helper, h the recycler, I the holder of a child view, a0/b0 start and stop holding back layout
 * requests, F hands back a holder that is no longer attached, removeDetachedView made public.
 * Without a layout manager it lays out no children, as the real one does.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.recycler.animation.H_2;
import app.recycler.animation.RecyclerViewCallback;
import app.recycler.animation.ViewHolder;
import app.recycler.animation.ViewRecycler;

import core.UploadSelection;

public class RecyclerView extends ViewGroup {
    public final UploadSelection k = new UploadSelection(new RecyclerViewCallback(this));
    public final ViewRecycler h = new ViewRecycler();
    private int interceptDepth;
    private boolean layoutDeferred;

    public RecyclerView(Context context) {
        super(context);
    }

    public static ViewHolder I(View child) {
        if (child == null || !(child.getLayoutParams() instanceof H_2)) {
            return null;
        }
        return ((H_2) child.getLayoutParams()).a;
    }

    public void a0() {
        interceptDepth++;
        if (interceptDepth == 1) {
            layoutDeferred = false;
        }
    }

    /** Ends one a0; the outermost one asks for the layout held back meanwhile when told to. */
    public void b0(boolean performLayout) {
        if (interceptDepth < 1) {
            interceptDepth = 1;
        }
        if (!performLayout) {
            layoutDeferred = false;
        }
        if (interceptDepth == 1) {
            if (performLayout && layoutDeferred) {
                super.requestLayout();
            }
            layoutDeferred = false;
        }
        interceptDepth--;
    }

    @Override
    public void requestLayout() {
        if (interceptDepth > 0) {
            layoutDeferred = true;
        } else {
            super.requestLayout();
        }
    }

    public void F(ViewHolder holder) {
        if (holder.itemView.getParent() == null) {
            h.recycleViewHolder(holder);
        }
    }

    @Override
    public void removeDetachedView(View child, boolean animate) {
        ViewHolder holder = I(child);
        if (holder != null) {
            holder.flags &= ~256;
        }
        child.clearAnimation();
        super.removeDetachedView(child, animate);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new H_2(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new H_2(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof H_2;
    }
}
