/*
 * Stand-in for RecyclerView.ViewHolder: flags uses RecyclerView's bits (4 invalid, 16 not
 * recyclable, 256 temporarily detached); the shadow links pair the old and new holder of a change.
 */
package app.recycler.animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder {
    public final View itemView;
    public int flags;
    public ViewHolder shadowedHolder;
    public ViewHolder shadowingHolder;
    public RecyclerView ownerRecyclerView;
    private int recyclableCount;

    public ViewHolder(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }

    /** Calls nest: each false needs a true before the holder is recyclable again. */
    public final void setIsRecyclable(boolean recyclable) {
        recyclableCount = recyclable ? recyclableCount - 1 : recyclableCount + 1;
        if (recyclableCount < 0) {
            recyclableCount = 0;
        } else if (!recyclable && recyclableCount == 1) {
            flags |= 16;
        } else if (recyclable && recyclableCount == 0) {
            flags &= ~16;
        }
    }

    public final boolean isInvalid() {
        return (flags & 4) != 0;
    }

    public final boolean isTmpDetached() {
        return (flags & 256) != 0;
    }
}
