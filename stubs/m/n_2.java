/* Stand-in for appcompat's ActionMenuView.OnMenuItemClickListener as ActionMenuView.F holds it; the app calls none of its methods. */
package m;

public interface n_2 {
}
