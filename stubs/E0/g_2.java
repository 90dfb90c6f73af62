/* Stand-in for WorkManager's NetworkMeteredController: b is the network state tracker. */
package E0;

public final class g_2 implements f {
    public final F0.f b;

    public g_2(F0.f tracker) {
        this.b = tracker;
    }
}
