/*
 * Receives results for the activity's registered callbacks, picking the handler by the kind fixed
 * at construction. Kind 1 answers a pending WebView permission request, kind 2 finishes a file
 * chooser, and kind 3 receives the URI chosen for a download. Any other kind takes a Boolean
 * result and tells the page the token changed. Kinds 1 and 3 take and clear their pending request
 * or download before using it, so a late second result finds null and does nothing.
 */
package app.bridge2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;

import ir.caldatec.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import notifications.NoticeHelpers;
import org.json.JSONObject;

public final class ActivityCallback implements e.b_2 {
    public final int kind;
    public final MainActivity activity;

    public ActivityCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public void a(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // A JSON message the page posted, paired with the proxy that carries the reply.
                Pair message = (Pair) obj;
                mainActivity.handleBridgeMessage((JSONObject) message.getFirst(), (x0.f) message.getSecond());
                break;
            }
            case 1: {
                // The map contents are not used. Only the permissions the app actually holds
                // decide the outcome.
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");
                PermissionRequest permissionRequest = mainActivity.pendingPermissionRequest;
                mainActivity.pendingPermissionRequest = null;
                if (permissionRequest != null) {
                    String[] resources = permissionRequest.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    ArrayList permissions = new ArrayList();
                    int missing = 0;
                    // Only camera and microphone resources map to permissions, and any other
                    // resource is skipped. That makes permissions shorter than getResources(), so
                    // the request is denied below. A request for video plus audio yields two of
                    // two and can be granted; video plus any other resource yields one of two and
                    // is denied.
                    for (String resource : resources) {
                        String permission = null;
                        if (Intrinsics.areEqual(resource, "android.webkit.resource.VIDEO_CAPTURE")) {
                            permission = "android.permission.CAMERA";
                        } else if (Intrinsics.areEqual(resource, "android.webkit.resource.AUDIO_CAPTURE")) {
                            permission = "android.permission.RECORD_AUDIO";
                        }
                        if (permission != null) {
                            permissions.add(permission);
                        }
                    }
                    // Grant only when every requested resource maps to an already granted permission.
                    if (!mainActivity.canAutoGrantPermission(permissionRequest) || permissions.size() != permissionRequest.getResources().length) {
                        permissionRequest.deny();
                        break;
                    } else {
                        // missing becomes 1 if B.a_2.a returns non-zero for any listed permission.
                        // After the loop, zero grants every requested resource and anything else
                        // denies the request.
                        Iterator it = permissions.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (B.a_2.a(mainActivity, (String) it.next()) != 0) {
                                    missing = 1;
                                }
                            } else if (missing == 0) {
                                permissionRequest.grant(permissionRequest.getResources());
                                break;
                            } else {
                                permissionRequest.deny();
                                return;
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                e.a_2 result = (e.a_2) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                ValueCallback valueCallback = mainActivity.filePathCallback;
                if (valueCallback != null) {
                    // Only RESULT_OK takes the success path. Any other value cancels
                    // the chooser.
                    if (result.g == Activity.RESULT_OK) {
                        ArrayList selectedUris = new ArrayList();
                        Intent intent = result.h;
                        if ((intent != null ? intent.getClipData() : null) != null) {
                            ClipData clipData = intent.getClipData();
                            Intrinsics.checkNotNull(clipData);
                            // At most the first five clip items are used, so eight picked files
                            // yield five URIs.
                            int count = Math.min(5, clipData.getItemCount());
                            for (int index = 0; index < count; index++) {
                                Uri uri = intent.getClipData().getItemAt(index).getUri();
                                Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
                                selectedUris.add(uri);
                            }
                        } else {
                            // Without clip data, the single data URI is used, falling back to
                            // cameraImageUri when the intent has none. If both are null,
                            // selectedUris stays empty and is still passed to the task.
                            Uri data = intent != null ? intent.getData() : null;
                            if (data == null) {
                                data = mainActivity.cameraImageUri;
                            }
                            if (data != null) {
                                selectedUris.add(data);
                            }
                        }
                        Set set = mainActivity.allowedOrigins;
                        View view = mainActivity.progressBar;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("progress");
                            throw null;
                        }
                        // The progress bar is shown before the copy task starts. filePathCallback
                        // is left set here and passed on to FileChooserCallback.
                        view.setVisibility(View.VISIBLE);
                        BuildersKt.launch(androidx.lifecycle.K_2.e(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FileChooserCallback(mainActivity, valueCallback, selectedUris, set));
                    } else {
                        // The callback is cleared before it is invoked with null, so it is
                        // answered only once. Camera files are cleared afterwards.
                        mainActivity.filePathCallback = null;
                        valueCallback.onReceiveValue(null);
                        mainActivity.clearCameraCache();
                    }
                }
                break;
            }
            case 3: {
                Uri uri = (Uri) obj;
                Pair downloadTask = mainActivity.activeDownload;
                mainActivity.activeDownload = null;
                if (downloadTask != null) {
                    // A null URI means no destination was chosen. The page then gets a reply for
                    // the stored request with the code "CANCELLED" instead of a save.
                    if (uri == null) {
                        MainActivity.sendReply(mainActivity, (x0.f) downloadTask.getSecond(), (JSONObject) downloadTask.getFirst(), false, null, "CANCELLED", 8);
                    } else {
                        BuildersKt.launch(androidx.lifecycle.K_2.e(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FileUploader(uri, mainActivity, downloadTask));
                    }
                }
                break;
            }
            default:
                ((Boolean) obj).getClass();
                if (mainActivity.webView != null) {
                    mainActivity.dispatchEventToWeb("payad:token-changed", new JSONObject());
                }
                NoticeHelpers.syncAndOfferChannelSettings(mainActivity);
                break;
        }
    }
}
