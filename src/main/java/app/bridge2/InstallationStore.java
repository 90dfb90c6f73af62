/*
 * Keeps per-installation identity and binding state in the "payad_installation" preferences file.
 * The constructor creates an installation id and a random secret the first time only. bindIfMatch
 * and resetIfMatch act as compare-and-set operations on the generation and binding, and reset
 * starts a new generation. LOCK is static, so these checks are serialized across every instance in
 * the process. Writes use commit(), so they are on disk when the method returns.
 */
package app.bridge2;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.UUID;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstallationStore {
    public static final Object LOCK = new Object();
    public final SharedPreferences prefs;

    public InstallationStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("payad_installation", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        // The contains check and the write both happen under LOCK, so two instances created at
        // once cannot both generate an id. The secret is built from 32 SecureRandom bytes passed
        // to joinToString.
        synchronized (LOCK) {
            if (!sharedPreferences.contains("installation")) {
                SharedPreferences.Editor editor = sharedPreferences.edit().putString("installation", UUID.randomUUID().toString());
                byte[] secretBytes = new byte[32];
                new SecureRandom().nextBytes(secretBytes);
                editor.putString("secret", ArraysKt.joinToString(secretBytes, "", "", "", -1, "...", new SmallFunction(2))).commit();
            }
        }
    }

    public final boolean bindIfMatch(String generation, String binding, String expectedBinding) {
        synchronized (LOCK) {
            // Binds only if the stored generation equals generation and, when expectedBinding is
            // non-null, the stored binding equals it. A null expectedBinding skips the binding
            // check, so then only a stale generation blocks the bind.
            if (!getGeneration().equals(generation) || (expectedBinding != null && !getBinding().equals(expectedBinding))) {
                return false;
            }
            this.prefs.edit().putString("binding", binding).commit();
            return true;
        }
    }

    public final String getBinding() {
        String string = this.prefs.getString("binding", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    public final String getGeneration() {
        // Before the first reset no generation is stored, so the fixed value "initial" is
        // returned.
        String string = this.prefs.getString("generation", "initial");
        Intrinsics.checkNotNull(string);
        return string;
    }

    public final void reset(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        synchronized (LOCK) {
            // The new random UUID invalidates every generation string callers hold. Later
            // bindIfMatch or resetIfMatch calls that carry an old one return false or do nothing.
            this.prefs.edit().putString("binding", "").putString("generation", UUID.randomUUID().toString()).remove("seen").remove("bank_return").commit();
            new A.L_2(context).a.cancelAll();
        }
    }

    public final void resetIfMatch(Context context, String generation, String binding) {
        Intrinsics.checkNotNullParameter(context, "context");
        synchronized (LOCK) {
            // reset() takes LOCK again while it is already held here. Java monitors are reentrant,
            // so this does not deadlock, and the check and the reset happen atomically.
            if (getGeneration().equals(generation) && getBinding().equals(binding)) {
                reset(context);
            }
        }
    }

    /**
     * Unlike the binding methods, this write does not take LOCK.
     */
    public final void setBankReturn(String value) {
        this.prefs.edit().putString("bank_return", value).commit();
    }

    public final void setToken(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("token", value).commit();
    }

    public final JSONObject toJson(Context context) throws JSONException {
        Intrinsics.checkNotNullParameter(context, "context");
        JSONObject json = new JSONObject();
        SharedPreferences sharedPreferences = this.prefs;
        String string = sharedPreferences.getString("installation", "");
        Intrinsics.checkNotNull(string);
        JSONObject withId = json.put("installation_id", string);
        String string2 = sharedPreferences.getString("secret", "");
        Intrinsics.checkNotNull(string2);
        JSONObject withSecret = withId.put("installation_secret", string2);
        String string3 = sharedPreferences.getString("token", "");
        Intrinsics.checkNotNull(string3);
        // Missing installation, secret or token values are sent as empty strings. app_version is
        // the constant 14, and enabled is read live from areNotificationsEnabled() on each call.
        JSONObject result = withSecret.put("token", string3).put("app_version", 14).put("enabled", new A.L_2(context).a.areNotificationsEnabled());
        Intrinsics.checkNotNullExpressionValue(result, "put(...)");
        return result;
    }
}
