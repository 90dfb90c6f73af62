/*
 * Runs one of several deferred actions, chosen by the kind given at construction. Each branch
 * casts the stored target to the type that kind needs and always returns Unit.INSTANCE. Kind 0 writes a
 * preference and kind 1 rebuilds or reloads the activity's web view. Kind 2 checks a work
 * continuation for self-reference and passes it to y0.B_2.j inside a database try/finally block.
 * Any other kind cancels JobScheduler jobs, runs one stored database statement and then calls
 * z0.i.b. The target is never checked before the cast, so pairing a kind with the wrong target
 * type fails with ClassCastException when invoke() runs.
 */
package app.bridge2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.work.impl.WorkDatabase;

import ir.caldatec.app.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Function0 {
    /**
     * Selects the branch in invoke(). Values 0, 1 and 2 are handled explicitly, and every other value
     * falls through to the job-cancelling branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on. Its required type depends on kind: SharedPreferences,
     * MainActivity, z0.n_2 or z0.q_2.
     */
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Postpone the prompt for one day.
                ((SharedPreferences) this.target).edit().putLong("later_until", System.currentTimeMillis() + 86400000).apply();
                return Unit.INSTANCE;
            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;
                // Only a view that is not ready is torn down. It is detached from rootLayout
                // before destroy(), so the layout never holds a destroyed WebView, and then
                // setupWebView() replaces it.
                if (!mainActivity.webReady) {
                    ViewGroup viewGroup = mainActivity.rootLayout;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    WebView webView = mainActivity.webView;
                    if (webView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("web");
                        throw null;
                    }
                    viewGroup.removeView(webView);
                    WebView oldWebView = mainActivity.webView;
                    if (oldWebView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("web");
                        throw null;
                    }
                    oldWebView.destroy();
                    mainActivity.setupWebView();
                }
                // Checked again after the rebuild because setupWebView() may leave webReady
                // false. In that case homeUrl is not loaded here.
                if (mainActivity.webReady) {
                    mainActivity.loadOrShowError(mainActivity.homeUrl);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                z0.n_2 workContinuation = (z0.n_2) this.target;
                workContinuation.getClass();
                String str = I0.b_2.a_3;
                HashSet hashSet = new HashSet();
                // Works on a copy of the continuation's o set, so the removeAll below changes only
                // the copy.
                hashSet.addAll(workContinuation.o);
                HashSet prerequisites = z0.n_2.N(workContinuation);
                // If any id in o also appears in the set returned by z0.n_2.N, the continuation
                // refers to itself and the method throws. For example, o = {A} with N yielding {A,
                // B} sets hasCycle.
                Iterator it = hashSet.iterator();
                boolean hasCycle = false;
                while (true) {
                    if (it.hasNext()) {
                        if (prerequisites.contains((String) it.next())) {
                            hasCycle = true;
                            break;
                        }
                    } else {
                        hashSet.removeAll(workContinuation.o);
                        break;
                    }
                }
                if (hasCycle) {
                    throw new IllegalStateException("WorkContinuation has cycles (" + workContinuation + ")");
                }
                z0.q_2 workManager = workContinuation.l;
                WorkDatabase workDatabase = workManager.c;
                y0.a_2 configuration = workManager.b;
                // y0.B_2.j and I0.b_2.a run between c() and k(), and o() is reached only when both
                // return normally. k() sits in finally, so it runs on failure too.
                workDatabase.c();
                boolean needsScheduling;
                try {
                    y0.B_2.j(workDatabase, configuration, workContinuation);
                    needsScheduling = I0.b_2.a(workContinuation);
                    workDatabase.o();
                } finally {
                    workDatabase.k();
                }
                // z0.i.b is called only after k() has run, and only when I0.b_2.a returned true.
                if (needsScheduling) {
                    z0.i.b(configuration, workManager.c, workManager.e);
                }
                return Unit.INSTANCE;
            }
            default: {
                z0.q_2 workManager = (z0.q_2) this.target;
                workManager.getClass();
                int sdkInt = Build.VERSION.SDK_INT;
                String str2 = C0.e_2.l;
                Context context = workManager.a;
                // On API 34 and above, the object from C0.b_2.b also gets cancelAll() before the
                // per-job loop.
                if (sdkInt >= 34) {
                    C0.b_2.b(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                // C0.e_2.c may return null or an empty list, and both skip the loop. Otherwise
                // each listed job id is passed to C0.e_2.b.
                ArrayList pendingJobs = C0.e_2.c(context, jobScheduler);
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    Iterator jobIterator = pendingJobs.iterator();
                    while (jobIterator.hasNext()) {
                        C0.e_2.b(jobScheduler, ((JobInfo) jobIterator.next()).getId());
                    }
                }
                WorkDatabase workDatabase = workManager.c;
                H0.q_2 workSpecDao = workDatabase.t();
                WorkDatabase daoDatabase = workSpecDao.a_3;
                // The compiled statement is always handed back to statement.d in the outer
                // finally, even if execution or k() throws.
                daoDatabase.b();
                k0.t_2 statement = workSpecDao.m;
                p0.j compiledStatement = statement.a();
                try {
                    daoDatabase.c();
                    try {
                        compiledStatement.a();
                        daoDatabase.o();
                    } finally {
                        daoDatabase.k();
                    }
                } finally {
                    statement.d(compiledStatement);
                }
                // Unlike kind 2, this branch calls z0.i.b unconditionally, after the statement has
                // run.
                z0.i.b(workManager.b, workDatabase, workManager.e);
                return Unit.INSTANCE;
            }
        }
    }
}
