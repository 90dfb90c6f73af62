/*
 * Wraps one object in value and picks its role by the integer kind, so one class can answer for
 * several interfaces. Each interface method casts value to the type its role expects, so a method
 * called on a holder of another kind fails with ClassCastException. The secondary constructors fix
 * the kind and fill value: 26 holds SharedPreferences, 12 holds Z.g_2 built from a TextView, 5
 * holds a ContentInfo, and 2 holds a tracker list. The kind-only constructor fills value by kind.
 * The companion keeps shared holder references and assembles the tracker list.
 */
package app.bridge

import A1.a_2
import M.e_2
import M.o_2
import S.X_2
import S.Z_2
import S.g0_2
import S.h0_2
import S.h_2
import T2.z_2
import U2.q_2
import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import b0.B_2
import com.google.android.material.behavior.SwipeDismissBehavior
import app.recycler.animation.G
import app.recycler.animation.H_2
import app.recycler.animation.f0_2
import ir.caldatec.app.MainActivity
import ir.caldatec.app.R
import l.k_2
import l.m_2
import m.n_2
import z1.d_2
import java.io.File
import java.io.IOException

class ProxyHolder(val kind: Int, var value: Any?) : a_2, e_2, h_2, f0_2, k_2, n_2, N.n_2, o_2 {
    /**
     * The Boolean is never read, and value starts as null, so it must be assigned before any
     * method that casts it is called.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Replaces the null value according to kind: 6 gets N.f(this), 9 gets a plain Any, 10 gets a
     * z_2 built on h0_2.b, and every other kind gets an empty HashSet.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            6 -> value = N.f(this)
            9 -> {
                val handler = Handler(Looper.getMainLooper(), Q1.e_2(0, this))
                value = Any()
            }
            10 -> {
                val context = h0_2.b
                value = z_2(context)
            }
            else -> value = HashSet<Any>()
        }
    }
    constructor(context: Context) : this(26, null) {
        // Mode 0 is Context.MODE_PRIVATE, so these preferences are private to the app.
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        value = sharedPreferences
        // noBackupFilesDir is left out of Android backups, so after a restore the preferences come
        // back but this marker does not. On a fresh install the preferences are empty and nothing
        // is cleared; only the first construction after a restore clears them.
        val file = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // A newly created marker file means the stored state came from a backup restore.
                if (file.createNewFile()) {
                    // Reading and clearing both lock on this holder, so neither interleaves with
                    // other code that locks the same instance.
                    val empty = synchronized(this) { sharedPreferences.all.isEmpty() }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        // commit() writes synchronously, so the preferences are already empty on
                        // disk when the constructor returns.
                        synchronized(this) { sharedPreferences.edit().clear().commit() }
                    }
                }
            } catch (e: IOException) {
                // Level 3 is Log.DEBUG. On failure the preferences are kept as they are, and the
                // marker stays missing, so the whole check runs again at the next construction.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    constructor(view: TextView) : this(12, null) {
        value = Z.g_2(view)
    }
    /**
     * Kind 5 stores the ContentInfo directly. The accessors a, c, e and f and toString all read it
     * from value.
     */
    constructor(info: ContentInfo) : this(5, info)
    constructor(trackers: F0.k_2) : this(2, null) {
        value = buildTrackers(trackers)
    }

    /**
     * Needs value to be a MainActivity. One TypedValue is reused, so each resolveAttribute call
     * overwrites the one before it. The only lasting effect comes from applyThemeOverlay's
     * setTheme call.
     */
    fun applyThemeAttributes() {
        val context = value as MainActivity
        val resolvedValue = TypedValue()
        val newTheme = context.theme
        newTheme.resolveAttribute(R.attr.windowSplashScreenBackground, resolvedValue, true)
        if (newTheme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, resolvedValue, true)) {
            newTheme.getDrawable(resolvedValue.resourceId)
        }
        newTheme.resolveAttribute(R.attr.splashScreenIconSize, resolvedValue, true)
        applyThemeOverlay(newTheme, resolvedValue)
    }

    /**
     * setTheme runs only when the attribute resolves and gives a non-zero resource ID, because 0
     * means no resource.
     */
    fun applyThemeOverlay(theme: Resources.Theme, typedValue: TypedValue) {
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val resourceId = typedValue.resourceId
            if (resourceId != 0) {
                val context = value as MainActivity
                context.setTheme(resourceId)
            }
        }
    }

    /**
     * Forwards the index to G.u on the wrapped object.
     */
    override fun j(i: Int): View? {
        val view = value as G
        return view.u(i)
    }

    fun getChildPageAt(i: Int): N.e_2? {
        return null
    }

    override fun a(): ClipData? {
        return (value as ContentInfo).getClip()
    }

    override fun e(): ContentInfo? {
        return value as ContentInfo?
    }

    override fun getData(): T2.g_2? {
        return (value as h_2).getData()
    }

    /**
     * Gives the bottom edge including the decoration inset b and the bottom margin. For example,
     * bottom 300, inset 10 and margin 8 give 318.
     */
    override fun r(view: View): Int {
        val layoutParams = view.layoutParams as H_2
        val recyclerView = value as G
        return view.bottom + (view.layoutParams as H_2).b.bottom + layoutParams.bottomMargin
    }

    /**
     * Mirrors r for the top edge by subtracting the inset and margin. For example, top 100, inset
     * 10 and margin 8 give 82.
     */
    override fun s(view: View): Int {
        val layoutParams = view.layoutParams as H_2
        val recyclerView = value as G
        return view.top - (view.layoutParams as H_2).b.top - layoutParams.topMargin
    }

    override fun c(): Int {
        return (value as ContentInfo).getFlags()
    }

    /**
     * Returns the wrapped G's field o minus its D().
     */
    override fun l(): Int {
        val view = value as G
        return view.o - view.D()
    }

    fun getPopupItem(i: Int): N.e_2? {
        return null
    }

    override fun m(): Int {
        val view = value as G
        return view.G()
    }

    override fun f(): Int {
        return (value as ContentInfo).getSource()
    }

    /**
     * Reads the raw field z_2.k and maps the q_2.a marker back to null, the reverse of the mapping
     * setState applies before writing.
     */
    fun getState(): g0_2? {
        val obj = value as z_2
        var currentState: Any? = z_2.k.get(obj)

        if (currentState === q_2.a) {
            currentState = null
        }

        return currentState as g0_2?
    }

    /**
     * Swaps the dialog's inset listener. It removes the old s from l.W, builds a new d_2 from o
     * and the insets, stores it in s and applies it to the window. It then adds it to W only when
     * it is absent, so repeated dispatches never register it twice. The insets are returned
     * unchanged, so nothing is consumed.
     */
    override fun h(p0: View?, p1: M.h0_2?): M.h0_2? {
        val bottomSheetDialog = value as z1.e_2
        val savedInsetListener = bottomSheetDialog.s
        if (savedInsetListener != null) {
            val bottomSheetBehavior = bottomSheetDialog.l
            val bottomSheetCallbackList = bottomSheetBehavior.W
            bottomSheetCallbackList.remove(savedInsetListener)
        }
        val insetsPaddingListener = d_2(bottomSheetDialog.o, p1)
        bottomSheetDialog.s = insetsPaddingListener
        val window = bottomSheetDialog.window
        insetsPaddingListener.e(window)
        val bottomSheetBehavior2 = bottomSheetDialog.l
        val currentInsetListener = bottomSheetDialog.s
        val bottomSheetCallbackList2 = bottomSheetBehavior2.W
        if (!bottomSheetCallbackList2.contains(currentInsetListener)) {
            bottomSheetCallbackList2.add(currentInsetListener)
        }
        return p1
    }

    /**
     * F must be a ProxyHolder that wraps a Toolbar. The Toolbar's entries in M_3.i are asked in
     * order, and the first B_2 whose a.p() is true ends the loop with true. The result is false
     * when no entry accepts or when F is null.
     */
    override fun g(menu: m_2?, menuItem: MenuItem?): Boolean {
        val actionMenuView = value as ActionMenuView
        val nVar = actionMenuView.F
        if (nVar != null) {
            val holder = nVar as ProxyHolder
            val toolbar = holder.value as Toolbar
            val listeners = toolbar.M_3.i.iterator()
            while (true) {
                if (listeners.hasNext()) {
                    val voiceResult = listeners.next() as B_2
                    if (!voiceResult.a.p()) {
                        continue
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    fun performAction(i: Int, i2: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Passes the menu on to A when it exists and does nothing when A is null.
     */
    override fun i(pVar: m_2?) {
        val menuBuilder = value as ActionMenuView
        val mMenu = menuBuilder.A
        if (mMenu != null) {
            mMenu.i(pVar)
        }
    }

    /**
     * Only kind 5 gets the ContentInfoCompat{...} form; every other kind uses Any.toString.
     */
    override fun toString(): String {
        when (kind) {
            5 -> {
                val result = StringBuilder()
                val contextType = value as ContentInfo
                result.append("ContentInfoCompat{")
                result.append(contextType)
                result.append("}")
                return result.toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Leaves the view untouched and returns false when behavior.v rejects it. Otherwise it moves
     * the view one full width sideways and makes it transparent.
     */
    override fun b(view: View?): Boolean {
        val behavior = value as SwipeDismissBehavior
        val isSwipeable = behavior.v(view)
        if (!isSwipeable) {
            return false
        }
        val isRtl = M.J_2.a
        val viewDirection = view!!.layoutDirection
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        val rtlDirection = if (viewDirection == 1) true else false
        val propertySide = behavior.d
        val isFirstPosition = when {
            (propertySide == 0 && rtlDirection) || (propertySide == 1 && !rtlDirection) -> true
            else -> false
        }
        // The view moves left when d is 0 in RTL or d is 1 in LTR, and right otherwise. For
        // example, width 200 with d 0 in RTL gives −200, and d 0 in LTR gives +200.
        val offsetX = if (isFirstPosition) -view!!.width else view!!.width
        view!!.offsetLeftAndRight(offsetX)
        view!!.alpha = 0.0f
        return true
    }

    /**
     * Wraps flowInner with W.c_2 (second argument null) and then delegates to the wrapped h_2.d
     * with the same continuation.
     */
    override fun d(flowInner: Function2<Any?, Any?, Any?>?, continuation: Any?): Any? {
        val cont = value as h_2
        return cont.d(W.c_2(flowInner, null), continuation)
    }

    /**
     * Compare-and-set loop: it reads the current state, chooses the value to store, and calls
     * stateFlow.d(expected, chosen). When that call fails because another writer changed the
     * field, it reads again and retries. The new state wins when the current one is a Z_2 or
     * equals h0_2.b, or when the current one is an S.c_2 with a smaller a. An X_2 is kept, and any
     * other current value throws IllegalStateException. For example, current a 3 and new a 5 store the new state,
     * while new a 2 rewrites the current one.
     */
    fun setState(state: g0_2) {
        while (true) {
            val stateFlow = value as z_2
            val currentState: Any? = z_2.k.get(stateFlow)
            val normalizedCurrentState = if (currentState === q_2.a) null else currentState
            val newState = state

            val selectedState: Any = when {
                normalizedCurrentState !is Z_2 && normalizedCurrentState != h0_2.b -> {
                    if (normalizedCurrentState is S.c_2) {
                        if (newState.a > normalizedCurrentState.a) {
                            state
                        } else {
                            normalizedCurrentState
                        }
                    } else {
                        if (normalizedCurrentState !is X_2) {
                            throw IllegalStateException()
                        }
                        normalizedCurrentState
                    }
                }
                else -> {
                    state
                }
            }.let { if (it == null) q_2.a else it }

            // The expected value has to be in stored form, with null turned back into q_2.a,
            // because d compares it against the raw field.
            val expectedNormalizedCurrentState = normalizedCurrentState ?: q_2.a
            if (stateFlow.d(expectedNormalizedCurrentState, selectedState)) {
                return
            }
        }
    }

    companion object {

        @Volatile
        var instance: ProxyHolder? = null

        var fallbackInstance: ProxyHolder? = null

        /**
         * Builds eight tracker entries in a fixed order and passes the array to listOfNotNull. The
         * tracker in i_2 backs four entries: two E0.e_2 with 2 and 3, one E0.h_2 and one E0.g_2.
         */
        private fun buildTrackers(trackers: F0.k_2): Any {
            val e0 = E0.e_2((trackers.h as F0.f), 0)
            val networkConnectivityTracker = E0.e_2(trackers.k as F0.a_2)
            val energyTracker = E0.e_2((trackers.j as F0.f), 4)
            val amplitudeTracker = trackers.i_2 as F0.f
            val heartRateTracker = E0.e_2(amplitudeTracker, 2)
            val stepsTracker = E0.e_2(amplitudeTracker, 3)
            val sleepTracker = E0.h_2(amplitudeTracker)
            val locationTracker = E0.g_2(amplitudeTracker)
            // The last entry exists only on API 28 and up; below that the array holds null in its
            // place. "connectivity" is Context.CONNECTIVITY_SERVICE.
            val networkSignalTracker = if (Build.VERSION.SDK_INT >= 28) {
                val tag = D0.t_2.a
                val context = trackers.g as Context
                val systemService = context.getSystemService("connectivity")
                val manager = systemService as ConnectivityManager
                D0.j(manager)
            } else null

            val allTrackers = arrayOf<E0.f?>(
                e0,
                networkConnectivityTracker,
                energyTracker,
                heartRateTracker,
                stepsTracker,
                sleepTracker,
                locationTracker,
                networkSignalTracker
            )
            return listOfNotNull(*allTrackers)
        }
    }

}
