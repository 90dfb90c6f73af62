/*
 * Stand-in for RecyclerView's ChildHelper, merged under this name (not the upload class):
 * callback reaches the RecyclerView, bucket marks hidden children by index. hide keeps an animating
 * child attached but hidden; unhideView ends that.
 */
package core;

import android.view.View;

import app.recycler.animation.ChildBucket;
import app.recycler.animation.RecyclerViewCallback;

import java.util.ArrayList;

public class UploadSelection {
    public final RecyclerViewCallback callback;
    public final ChildBucket bucket = new ChildBucket();
    public final ArrayList<View> hiddenViews = new ArrayList<>();

    public UploadSelection(RecyclerViewCallback callback) {
        this.callback = callback;
    }

    public void hide(View view) {
        int index = callback.recyclerView.indexOfChild(view);
        if (index < 0) {
            throw new IllegalArgumentException("view is not a child, cannot hide " + view);
        }
        bucket.set(index);
        if (!hiddenViews.contains(view)) {
            hiddenViews.add(view);
        }
    }

    public boolean unhideView(View view) {
        return hiddenViews.remove(view);
    }
}
