/* Stand-in for androidx.activity's ActivityResultLauncher: C launches the contract with an input. */
package e;

public final class f {
    public final int requestCode;
    public final b0.E_2 contract;
    public final b_2 callback;
    private final android.app.Activity activity;

    public f(android.app.Activity activity, int requestCode, b0.E_2 contract, b_2 callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /**
     * Calls the contract directly rather than going through androidx's ActivityResultRegistry.
     */
    public void C(Object input) {
        contract.launch(activity, requestCode, input, callback);
    }
}
