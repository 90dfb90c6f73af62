/* Stand-in for an androidx.core.view interface that ProxyHolder implements; the app calls none of its methods. */
package M;

public interface e_2 {
}
