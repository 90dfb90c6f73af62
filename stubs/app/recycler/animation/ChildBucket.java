/* Stand-in for RecyclerView's ChildHelper.Bucket: one bit per child index, set while that child is hidden. */
package app.recycler.animation;

import java.util.BitSet;

public class ChildBucket {
    private final BitSet bits = new BitSet();

    public void set(int index) {
        bits.set(index);
    }

    public boolean get(int index) {
        return bits.get(index);
    }

    /** Clears the bit and moves every higher bit down one place; returns whether it was set. */
    public boolean remove(int index) {
        boolean was = bits.get(index);
        BitSet higher = bits.get(index + 1, Math.max(index + 1, bits.length()));
        bits.clear(index, Math.max(index, bits.length()));
        for (int i = higher.nextSetBit(0); i >= 0; i = higher.nextSetBit(i + 1)) {
            bits.set(index + i);
        }
        return was;
    }
}
