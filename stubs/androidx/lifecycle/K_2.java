/*
 * Stand-in for androidx.lifecycle's lifecycleScope (e): a scope on the main dispatcher that is
 * cancelled when the owner is destroyed. Hands on to kotlinx-coroutines (core and -android).
 */
package androidx.lifecycle;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class K_2 implements CoroutineScope, LifecycleEventObserver {
    /**
     * Scopes are cached per owner in this static map, whereas androidx caches one on the Lifecycle
     * itself; the observer below is added directly, not from a main-thread coroutine.
     */
    private static final Map<LifecycleOwner, K_2> SCOPES = new WeakHashMap<>();
    private final CoroutineContext context;

    private K_2(Lifecycle lifecycle) {
        Job job = SupervisorKt.SupervisorJob(null);
        this.context = job.plus(Dispatchers.getMain().getImmediate());
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            job.cancel(null);
        } else {
            lifecycle.addObserver(this);
        }
    }

    public static synchronized CoroutineScope e(LifecycleOwner owner) {
        K_2 scope = SCOPES.get(owner);
        if (scope == null) {
            scope = new K_2(owner.getLifecycle());
            SCOPES.put(owner, scope);
        }
        return scope;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            source.getLifecycle().removeObserver(this);
            CoroutineScopeKt.cancel(this, null);
        }
    }
}
