/*
 * Robolectric tests for ProxyHolder in several of its kinds and for the pieces around it. Each
 * test builds its objects, drives them directly and checks exact results: the theme below SDK 31,
 * when the messaging token is kept or replaced, content info passed through, a recycler child's
 * edges, a bottom sheet's insets callback, swipe dismissal, menu clicks, flow state replacement
 * and the constraint tracker list. The only state shared across tests is the static SDK level,
 * which the first test sets back in a finally block.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.animation.G;
import app.recycler.animation.H_2;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.caldatec.app.MainActivity;
import ir.caldatec.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProxyHolderTest {
    @Test
    public void startBelowSdk31MovesToThePostSplashTheme() {
        // Robolectric allows the static SDK level to be overwritten, so MainActivity starts as it
        // would on SDK 30.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(R.style.Theme_Payad, activity.getThemeResId());
        } finally {
            // This runs even when the assertion fails, so later tests in the same process never
            // see SDK 30.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void firebaseStateIsClearedOnceAfterARestore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Object token = FirebaseMessaging.c().e().await(5);
        // Asking twice gives the same token, so the token is kept between calls while nothing
        // changes.
        assertEquals(token, FirebaseMessaging.c().e().await(5));
        // A restore brings the preferences back but not the no-backup marker.
        new File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").delete();
        // Once the marker is deleted, the next call gives a new token, and that new token is then
        // kept as well.
        Object fresh = FirebaseMessaging.c().e().await(5);
        assertNotEquals(token, fresh);
        assertEquals(fresh, FirebaseMessaging.c().e().await(5));
    }

    @Test
    public void contentInfoKind5() {
        ClipData clip = ClipData.newPlainText("l", "text");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_DRAG_AND_DROP)
                .setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        // With one argument the holder wraps the ContentInfo, and the test expects the clip, flags
        // and source to come back unchanged.
        ProxyHolder holder = new ProxyHolder(info);
        assertSame(clip, holder.a());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, holder.c());
        assertEquals(ContentInfo.SOURCE_DRAG_AND_DROP, holder.f());
        assertEquals("ContentInfoCompat{" + info + "}", holder.toString());
        // Built with kind 4 over the same info, the holder's text does not start with the wrapper
        // prefix, so toString depends on the kind.
        assertFalse(new ProxyHolder(4, info).toString().startsWith("ContentInfoCompat"));
    }

    @Test
    public void recyclerChildEdges() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setPadding(0, 6, 0, 4);
        parent.layout(0, 0, 200, 500);
        View child = new View(parent.getContext());
        H_2 params = new H_2(-1, -2);
        params.topMargin = 8;
        params.bottomMargin = 7;
        params.b.set(0, 10, 0, 5);
        parent.addView(child, params);
        child.layout(0, 100, 200, 300);
        ProxyHolder holder = new ProxyHolder(1, new G(parent));
        // 82 is the child's top of 100 less the top margin of 8 and the 10 set in params.b. 312 is
        // its bottom of 300 plus the bottom margin of 7 and the 5 in params.b.
        assertEquals(82, holder.s(child));
        assertEquals(312, holder.r(child));
        // 6 is the parent's top padding, and 496 is its height of 500 less the bottom padding of
        // 4.
        assertEquals(6, holder.m());
        assertEquals(496, holder.l());
        assertSame(child, holder.j(0));
    }

    @Test
    public void bottomSheetInsetsCallbackIsRegisteredOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        z1.e_2 dialog = new z1.e_2(activity);
        dialog.setContentView(new View(activity));
        View container = (View) dialog.o.getParent();
        WindowInsets insets = new WindowInsets.Builder().build();
        // The insets come back as given, and the first dispatch leaves a callback in dialog.s.
        assertSame(insets, container.dispatchApplyWindowInsets(insets));
        z1.d_2 first = dialog.s;
        // A second dispatch must replace that callback rather than add one. The first callback is
        // gone, the new one appears once, and the list holds two entries in all.
        container.dispatchApplyWindowInsets(insets);
        assertFalse(dialog.l.W.contains(first));
        assertEquals(1, dialog.l.W.stream().filter(c -> c == dialog.s).count());
        assertEquals(2, dialog.l.W.size());
        assertSame(dialog.getWindow(), dialog.s.window);
    }

    @Test
    public void swipeDismissMovesBySideAndDirection() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.d = 0;
        // With d at 0 the view moves by its full width of 200, rightward in LTR and leftward in
        // RTL. With d at 1 both directions are reversed.
        assertEquals(200, dismiss(behavior, View.LAYOUT_DIRECTION_LTR));
        assertEquals(-200, dismiss(behavior, View.LAYOUT_DIRECTION_RTL));
        behavior.d = 1;
        assertEquals(-200, dismiss(behavior, View.LAYOUT_DIRECTION_LTR));
        assertEquals(200, dismiss(behavior, View.LAYOUT_DIRECTION_RTL));
        View kept = new View(RuntimeEnvironment.getApplication());
        // When v refuses the view, the holder reports false and the view's alpha stays at 1.
        assertFalse(new ProxyHolder(3, new SwipeDismissBehavior() {
            public boolean v(View view) {
                return false;
            }
        }).b(kept));
        assertEquals(1f, kept.getAlpha(), 0f);
    }

    private static int dismiss(SwipeDismissBehavior behavior, int direction) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutDirection(direction);
        view.layout(0, 0, 200, 50);
        // Every dismissal here must succeed and fade the view to alpha 0. The returned left edge
        // shows which way it moved.
        assertTrue(new ProxyHolder(3, behavior).b(view));
        assertEquals(0f, view.getAlpha(), 0f);
        return view.getLeft();
    }

    @Test
    public void toolbarMenuClickAskProvidersInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        ActionMenuView menuView = new ActionMenuView(context);
        ProxyHolder holder = new ProxyHolder(7, menuView);
        // With no providers added, the click is reported as not handled.
        assertFalse(holder.g(null, null));
        Toolbar toolbar = new Toolbar(context);
        menuView.F = new ProxyHolder(8, toolbar);
        List<String> asked = new ArrayList<>();
        // This provider records "no" and answers false, because the list add returns true and the
        // lambda negates it.
        toolbar.M_3.i.add(new b0.B_2(() -> !asked.add("no")));
        assertFalse(holder.g(null, null));
        toolbar.M_3.i.add(new b0.B_2(() -> asked.add("yes")));
        toolbar.M_3.i.add(new b0.B_2(() -> asked.add("never")));
        assertTrue(holder.g(null, null));
        // "no" appears twice because the first provider is asked again on the second click.
        // "never" is absent, so asking stops at the first provider that answers true.
        assertEquals(List.of("no", "no", "yes"), asked);
        l.m_2 menu = new l.m_2();
        List<l.m_2> modes = new ArrayList<>();
        menuView.A = new l.k_2() {
            public boolean g(l.m_2 m, MenuItem item) {
                return false;
            }

            public void i(l.m_2 m) {
                modes.add(m);
            }
        };
        // The menu given to the holder must reach the listener set as A exactly once.
        holder.i(menu);
        assertEquals(List.of(menu), modes);
    }

    @Test
    public void flowStateCompareAndSetRules() {
        ProxyHolder flow = new ProxyHolder(10);
        assertSame(S.h0_2.b, flow.getState());
        S.c_2 three = new S.c_2(3);
        flow.setState(three);
        // A c_2 of 2 does not replace the one of 3, but 5 does. After a Z_2, even a c_2 of 1 is
        // taken.
        flow.setState(new S.c_2(2));
        assertSame(three, flow.getState());
        S.c_2 five = new S.c_2(5);
        flow.setState(five);
        assertSame(five, flow.getState());
        flow.setState(new S.Z_2(6));
        S.c_2 one = new S.c_2(1);
        flow.setState(one);
        assertSame(one, flow.getState());
        S.X_2 last = new S.X_2(2);
        flow.setState(last);
        // After an X_2, no further state is taken, so the c_2 of 9 is ignored.
        flow.setState(new S.c_2(9));
        assertSame(last, flow.getState());
        ProxyHolder empty = new ProxyHolder(10, new T2.z_2(null));
        // Built over a z_2 holding null, the holder has a null state, and setting any state throws
        // IllegalStateException.
        assertNull(empty.getState());
        assertThrows(IllegalStateException.class, () -> empty.setState(five));
    }

    @Test
    public void constraintTrackersListKind2() {
        F0.k_2 trackers = new F0.k_2(RuntimeEnvironment.getApplication());
        List<?> list = (List<?>) new ProxyHolder(trackers).getValue();
        // There are eight entries. The first five are E0.e_2 with the kinds and trackers listed
        // below, and the same tracker serves both kinds 2 and 3. An h_2 and a g_2 over that same
        // tracker follow, and a D0.j comes last.
        assertEquals(8, list.size());
        int[] kinds = {0, 1, 4, 2, 3};
        Object[] tracked = {trackers.h, trackers.k, trackers.j, trackers.i_2, trackers.i_2};
        for (int i = 0; i < 5; i++) {
            assertEquals(kinds[i], ((E0.e_2) list.get(i)).a);
            assertSame(tracked[i], ((E0.e_2) list.get(i)).b);
        }
        assertSame(trackers.i_2, ((E0.h_2) list.get(5)).b);
        assertSame(trackers.i_2, ((E0.g_2) list.get(6)).b);
        assertTrue(list.get(7) instanceof D0.j);
    }
}
