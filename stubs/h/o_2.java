/* Stand-in for AppCompatDelegate as the compiled code names it. */
package h;

public abstract class o_2 {
}
