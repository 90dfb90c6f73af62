/* Stand-in for androidx.activity's ActivityResultCallback as the app calls it (a is onActivityResult). */
package e;

public interface b_2 {
    void a(Object result);
}
