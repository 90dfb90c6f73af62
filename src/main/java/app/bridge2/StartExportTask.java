/*
 * Opens the destination for an export. It checks a content URI and a requested size, then opens
 * the URI for writing through the activity's content resolver. It records the stream, the URI, a
 * random token, the byte limit and fresh counters on the activity's PendingDownload, and returns
 * the token. j copies the captured URI, activity and params into a new task bound to the given
 * continuation, and h runs that copy's m. The check and the field updates happen under the
 * exporter's monitor, so a second start cannot slip in between them.
 */
package app.bridge2;

import android.net.Uri;

import ir.caldatec.app.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class StartExportTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final Uri uri;
    public final Pair params;

    public StartExportTask(Uri uri, MainActivity mainActivity, Pair params, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.uri = uri;
        this.params = params;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartExportTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MainActivity mainActivity = this.activity;
        Uri uri = this.uri;
        Pair params = this.params;
        return new StartExportTask(uri, mainActivity, params, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String token;
        try {
            ResultKt.throwOnFailure(result);
            PendingDownload exporter = this.activity.exporter;
            if (exporter != null) {
                Uri uri = this.uri;
                // The size is the "size" entry of the JSON object first in params. A missing or
                // non-numeric entry makes getLong throw, and the catch below passes that on
                // unchanged.
                long size = ((JSONObject) this.params.getFirst()).getLong("size");
                synchronized (exporter) {
                    Intrinsics.checkNotNullParameter(uri, "uri");
                    // Only content URIs, sizes from 1 byte up to 50 MiB and one export at a time are accepted.
                    if (!Intrinsics.areEqual(uri.getScheme(), "content") || 1 > size || size >= 52428801 || exporter.stream != null) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // Mode "wt" opens the URI for writing and truncates what is already there. A
                    // null stream is turned into an IOException, so no exporter field is touched.
                    OutputStream stream = exporter.activity.getContentResolver().openOutputStream(uri, "wt");
                    if (stream == null) {
                        throw new IOException();
                    }
                    exporter.stream = stream;
                    exporter.uri = uri;
                    String string = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    // The random UUID string is both the stored fileName and the returned token,
                    // for example a value shaped like 8-4-4-4-12 hex groups.
                    exporter.fileName = string;
                    exporter.maxBytes = size;
                    // The written count and the flags start at zero for every export, so limits
                    // are measured from this start.
                    exporter.writtenBytes = 0L;
                    exporter.flags = 0;
                    token = string;
                }
                return token;
            }
            // A null exporter is reported with the field name. If that call returns, throw
            // null ends the task with a NullPointerException.
            Intrinsics.throwUninitializedPropertyAccessException("exporter");
            throw null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
