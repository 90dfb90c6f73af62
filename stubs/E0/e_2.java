/*
 * Stand-in for WorkManager's constraint controllers merged into one class: a is the kind
 * (0 battery charging, 1 battery not low, 2 network connected, 3 network unmetered, 4 storage not
 * low), b the tracker it watches.
 */
package E0;

public final class e_2 implements f {
    public final int a;
    public final F0.f b;

    public e_2(F0.f tracker, int kind) {
        this.a = kind;
        this.b = tracker;
    }

    public e_2(F0.a_2 tracker) {
        this(tracker, 1);
    }
}
