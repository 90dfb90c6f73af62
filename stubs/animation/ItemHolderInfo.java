/* Stand-in for RecyclerView.ItemAnimator.ItemHolderInfo, the pre- and post-layout info an animator receives. */
package animation;

public class ItemHolderInfo {
}
