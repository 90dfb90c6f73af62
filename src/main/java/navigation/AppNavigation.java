/*
 * Helpers for the push and start-up code: asList wraps an array, truncate cleans a text the way
 * SafeTextAppender does and cuts it, and openRoute opens a route of the app in MainActivity.
 */
package navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import app.bridge2.SafeTextAppender;
import ir.caldatec.app.MainActivity;
import kotlin.text.StringsKt;

public final class AppNavigation {
    private AppNavigation() {
    }

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    public static String truncate(String text, int max) {
        StringBuilder builder = new StringBuilder();
        text.codePoints().forEach(new SafeTextAppender(builder));
        return StringsKt.take(builder.toString(), max);
    }

    public static void openRoute(Context context, String route) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example" + route), context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
