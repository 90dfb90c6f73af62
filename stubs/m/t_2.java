/*
 * Stand-in for androidx.savedstate's SavedStateRegistry: e registers a provider under a key, and the
 * activity base saves every provider's state with its own and hands restored state back by key.
 */
package m;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class t_2 {
    private final Map<String, s_2> providers = new LinkedHashMap<>();
    private Bundle restored;

    public void e(String key, s_2 provider) {
        if (providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        providers.put(key, provider);
    }

    public Bundle consumeRestoredStateForKey(String key) {
        if (restored == null) {
            return null;
        }
        Bundle state = restored.getBundle(key);
        restored.remove(key);
        return state;
    }

    public void restore(Bundle savedState) {
        restored = savedState == null ? null : savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
    }

    public void save(Bundle outState) {
        Bundle all = new Bundle();
        for (Map.Entry<String, s_2> entry : providers.entrySet()) {
            all.putBundle(entry.getKey(), entry.getValue().a());
        }
        outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", all);
    }
}
