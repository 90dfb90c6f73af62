/* Stand-in for androidx.savedstate's SavedStateRegistryController: c is its registry. */
package m;

public final class u_2 {
    public final t_2 c = new t_2();
}
