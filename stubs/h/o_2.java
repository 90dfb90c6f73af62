/* Stand-in for AppCompatDelegate as the app names it. */
package h;

public abstract class o_2 {
}
