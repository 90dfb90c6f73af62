/*
 * Stand-in for RecyclerView.Recycler: scrap holds holders scrapped during a layout, pool the
 * recycled holders waiting for reuse.
 */
package app.recycler.animation;

import java.util.ArrayList;

public class ViewRecycler {
    public final ArrayList<ViewHolder> scrap = new ArrayList<>();
    public final ArrayList<ViewHolder> pool = new ArrayList<>();

    public void unscrapView(ViewHolder holder) {
        scrap.remove(holder);
    }

    /** A holder still attached or still scrapped cannot be recycled; one kept from recycling (flag 16) is dropped. */
    public void recycleViewHolder(ViewHolder holder) {
        if (scrap.contains(holder) || holder.itemView.getParent() != null) {
            throw new IllegalArgumentException("Scrapped or attached views may not be recycled");
        }
        if ((holder.flags & 16) == 0 && !pool.contains(holder)) {
            pool.add(holder);
        }
        holder.ownerRecyclerView = null;
    }
}
