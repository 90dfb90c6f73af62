/* Stand-in for WorkManager's ConstraintController, the type of the tracker list's entries. */
package E0;

public interface f {
}
