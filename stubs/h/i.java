/*
 * Stand-in for AppCompatActivity (with ComponentActivity beneath it) on android.app.Activity: the
 * saved-state registry j.c, context-available listeners (h), activity-result launchers (l), the
 * AppCompat delegate (m), the back dispatcher (i) and the lifecycle.
 */
package h;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import e.OnBackPressedDispatcher;

public abstract class i extends android.app.Activity implements LifecycleOwner {
    public final m.u_2 j = new m.u_2();
    private final List<h_2> contextListeners = new ArrayList<>();
    private final List<e.f> launchers = new ArrayList<>();
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(super::onBackPressed);
    private A_2 delegate;

    public final void h(h_2 listener) {
        contextListeners.add(listener);
    }

    public final e.f l(e.b_2 callback, b0.E_2 contract) {
        // Codes count down from 0xFFFF, so the first launcher gets 65535 and the second 65534;
        // androidx's registry picks random codes of at least 0x10000.
        e.f launcher = new e.f(this, 0x10000 - 1 - launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public final o_2 m() {
        if (delegate == null) {
            delegate = new A_2(this);
        }
        return delegate;
    }

    public final OnBackPressedDispatcher i() {
        return backDispatcher;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        j.c.restore(savedInstanceState);
        for (h_2 listener : contextListeners) {
            listener.a(this);
        }
        super.onCreate(savedInstanceState);
        lifecycle.handle(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handle(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handle(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The lifecycle state is left as it is here, whereas androidx's ComponentActivity first
        // moves it to CREATED before saving.
        j.c.save(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        e.f launcher = launcher(requestCode);
        if (launcher == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        launcher.callback.a(launcher.contract.parseResult(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        e.f launcher = launcher(requestCode);
        if (launcher == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        launcher.callback.a(launcher.contract.parsePermissions(permissions, grantResults));
    }

    private e.f launcher(int requestCode) {
        for (e.f launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                return launcher;
            }
        }
        return null;
    }
}
