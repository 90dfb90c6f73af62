/*
 * Base for item animators, holding per-kind durations, an owner callback and listeners, with
 * subclasses supplying removal, change and running-state hooks. endAnimation finishes one holder's
 * animation by clearing its shadow links and, when its view is still a hidden child, removing and
 * recycling it through the owner's RecyclerView.
 */
package app.recycler.animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import animation.ItemHolderInfo;

import core.UploadSelection;

import java.util.ArrayList;

public abstract class ItemAnimatorBase {
    public long changeDuration;
    public long addDuration;
    public long moveDuration;
    public long removeDuration;
    public RecyclerViewCallback owner;
    public ArrayList listeners;

    public abstract void animateRemoval(ViewHolder viewHolder);

    /**
     * Does nothing when no owner is set.
     */
    public final void endAnimation(ViewHolder viewHolder) {
        if (this.owner != null) {
            boolean removed = true;
            viewHolder.setIsRecyclable(true);
            // A holder that shadows nothing also loses its shadowed link, and the shadowing link
            // is always cleared.
            if (viewHolder.shadowedHolder != null && viewHolder.shadowingHolder == null) {
                viewHolder.shadowedHolder = null;
            }
            viewHolder.shadowingHolder = null;
            // Holders flagged 0x10 stay attached as children
            if ((viewHolder.flags & 16) != 0) {
                return;
            }
            RecyclerViewCallback owner = this.owner;
            View view = viewHolder.itemView;
            RecyclerView recyclerView = owner.recyclerView;
            recyclerView.a0();
            UploadSelection childHelper = recyclerView.k;
            RecyclerViewCallback callback = (RecyclerViewCallback) childHelper.callback;
            int indexOfChild = callback.recyclerView.indexOfChild(view);
            // A view no longer among the children is only unhidden and still counts as removed, so
            // its holder is recycled. A present child is removed only if its bucket entry is set;
            // otherwise it stays and removed becomes false.
            if (indexOfChild == -1) {
                childHelper.unhideView(view);
            } else {
                ChildBucket bucket = (ChildBucket) childHelper.bucket;
                if (bucket.get(indexOfChild)) {
                    bucket.remove(indexOfChild);
                    childHelper.unhideView(view);
                    callback.removeViewAt(indexOfChild);
                } else {
                    removed = false;
                }
            }
            if (removed) {
                ViewHolder holder = RecyclerView.I(view);
                ViewRecycler recycler = recyclerView.h;
                recycler.unscrapView(holder);
                recycler.recycleViewHolder(holder);
            }
            recyclerView.b0(!removed);
            // A view that stayed but is temporarily detached is removed as a detached view,
            // without animation.
            if (!removed && viewHolder.isTmpDetached()) {
                recyclerView.removeDetachedView(view, false);
            }
        }
    }

    public abstract void endAnimations();

    public abstract boolean isRunning();

    /**
     * Passes the holder to its owning RecyclerView only when it is valid and flag 4 is clear;
     * holders without an owner are ignored.
     */
    public static void recycleIfUnused(ViewHolder viewHolder) {
        int flags = viewHolder.flags;
        if (!viewHolder.isInvalid() && (flags & 4) == 0) {
            RecyclerView recyclerView = viewHolder.ownerRecyclerView;
            if (recyclerView != null) {
                recyclerView.F(viewHolder);
            }
        }
    }

    public abstract boolean animateChange(ViewHolder viewHolder, ViewHolder viewHolder2, ItemHolderInfo preInfo, ItemHolderInfo postInfo);
}
