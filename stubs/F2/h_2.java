/* Stand-in for Kotlin's FileWalkDirection. */
package F2;

public enum h_2 {
    TOP_DOWN,
    BOTTOM_UP
}
