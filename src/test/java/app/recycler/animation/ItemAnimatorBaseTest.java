/*
 * Checks what ItemAnimatorBase does with a holder once its animation ends. Animator stubs the
 * abstract members so only the inherited endAnimation and recycleIfUnused logic runs. child()
 * attaches each holder's view to a real RecyclerView. Each test then reads the view's parent, the
 * holder's flags and the pool reached through recyclerView to see whether the holder was recycled,
 * kept or dropped.
 */
package app.recycler.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import animation.ItemHolderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemAnimatorBaseTest {
    /**
     * Stubs every abstract member with a no-op, so any effect seen comes from the base class.
     */
    static class Animator extends ItemAnimatorBase {
        public void animateRemoval(ViewHolder holder) {
        }

        public void endAnimations() {
        }

        public boolean isRunning() {
            return false;
        }

        public boolean animateChange(ViewHolder a, ViewHolder b, ItemHolderInfo pre, ItemHolderInfo post) {
            return false;
        }
    }

    private final RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());

    /**
     * Builds a holder with the given flags, owned by recyclerView, and attaches its view as a real
     * child, so changes to its parent and to the pool can be observed.
     */
    private ViewHolder child(int flags) {
        View view = new View(recyclerView.getContext());
        ViewHolder holder = new ViewHolder(view);
        holder.flags = flags;
        holder.ownerRecyclerView = recyclerView;
        H_2 params = new H_2(-1, -2);
        params.a = holder;
        recyclerView.addView(view, params);
        return holder;
    }

    private Animator animator() {
        Animator animator = new Animator();
        // Wraps recyclerView as the animator's owner; each call builds a fresh animator.
        animator.owner = new RecyclerViewCallback(recyclerView);
        return animator;
    }

    @Test
    public void endAnimationRecyclesAHiddenChildOnly() {
        ViewHolder hidden = child(0);
        ViewHolder shown = child(0);
        hidden.shadowedHolder = shown;
        // Only this view is marked hidden, and its shadowedHolder link to shown is expected to be
        // cleared once it is recycled.
        recyclerView.k.hide(hidden.itemView);
        animator().endAnimation(hidden);
        assertNull(hidden.itemView.getParent());
        assertTrue(recyclerView.k.hiddenViews.isEmpty());
        assertEquals(1, recyclerView.h.pool.size());
        assertSame(hidden, recyclerView.h.pool.get(0));
        assertNull(hidden.shadowedHolder);
        // Bucket bits moved down with the removal: the child left at 0 is not hidden.
        animator().endAnimation(shown);
        assertSame(recyclerView, shown.itemView.getParent());
        assertEquals(1, recyclerView.h.pool.size());
    }

    @Test
    public void endAnimationKeepsANotRecyclableChildAndDropsADetachedOne() {
        ViewHolder kept = child(0);
        // Called twice, so the holder is still not recyclable when its animation ends; the view
        // then stays attached and the flags read 16.
        kept.setIsRecyclable(false);
        kept.setIsRecyclable(false);
        recyclerView.k.hide(kept.itemView);
        animator().endAnimation(kept);
        assertSame(recyclerView, kept.itemView.getParent());
        assertEquals(16, kept.flags);

        // A holder that goes in with flags 256 comes out with flags 0, and nothing is pooled.
        ViewHolder detached = child(256);
        animator().endAnimation(detached);
        assertEquals(0, detached.flags);
        assertTrue(recyclerView.h.pool.isEmpty());
    }

    @Test
    public void recycleIfUnusedHandsOnlyValidUnflaggedHolders() {
        ViewHolder invalid = new ViewHolder(new View(recyclerView.getContext()));
        invalid.flags = 4;
        invalid.ownerRecyclerView = recyclerView;
        // A holder with flags 4 and one with no ownerRecyclerView are both skipped; only the owned
        // holder with no flags reaches the pool.
        ItemAnimatorBase.recycleIfUnused(invalid);
        ItemAnimatorBase.recycleIfUnused(new ViewHolder(new View(recyclerView.getContext())));
        assertTrue(recyclerView.h.pool.isEmpty());
        ViewHolder valid = new ViewHolder(new View(recyclerView.getContext()));
        valid.ownerRecyclerView = recyclerView;
        ItemAnimatorBase.recycleIfUnused(valid);
        assertEquals(1, recyclerView.h.pool.size());
        assertSame(valid, recyclerView.h.pool.get(0));
    }
}
