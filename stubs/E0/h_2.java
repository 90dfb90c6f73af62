/* Stand-in for WorkManager's NetworkNotRoamingController: b is the network state tracker. */
package E0;

public final class h_2 implements f {
    public final F0.f b;

    public h_2(F0.f tracker) {
        this.b = tracker;
    }
}
