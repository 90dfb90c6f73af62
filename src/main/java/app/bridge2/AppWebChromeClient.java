/*
 * Handles the WebView's page-level requests for the activity. Geolocation is always refused.
 * Permission requests and cancellations go to PermissionGrantTask on the UI thread with actions 1
 * and 0. A fullscreen custom view is laid over the root layout. A file chooser request becomes a
 * document picker limited to six MIME types, with a camera option added when images are allowed.
 * The page's callback stays in filePathCallback while the picker runs. Every early exit clears
 * it and answers null, so the page is not left waiting.
 */
package app.bridge2;

import android.content.ClipData;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import ir.caldatec.app.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import urls.UrlRules;

public final class AppWebChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public AppWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Denies the origin and does not remember the answer, so the prompt comes back on later
        // requests.
        callback.invoke(origin, false, false);
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        this.activity.hideCustomView();
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        Intrinsics.checkNotNullParameter(permissionRequest, "request");
        MainActivity activity = this.activity;
        // Action 1 takes the grant-or-deny path in PermissionGrantTask.
        activity.runOnUiThread(new PermissionGrantTask(activity, permissionRequest, 1));
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        Intrinsics.checkNotNullParameter(permissionRequest, "request");
        MainActivity activity = this.activity;
        activity.runOnUiThread(new PermissionGrantTask(activity, permissionRequest, 0));
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(customViewCallback, "callback");
        MainActivity activity = this.activity;
        // Only one custom view is shown at a time. A second one is dismissed at once through its
        // callback.
        if (activity.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        activity.customView = view;
        activity.customViewCallback = customViewCallback;
        ViewGroup viewGroup = activity.rootLayout;
        if (viewGroup != null) {
            // -1 for both sizes is MATCH_PARENT, so the view covers the whole root layout.
            viewGroup.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        try {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(valueCallback, "callback");
            Intrinsics.checkNotNullParameter(fileChooserParams, "params");
            MainActivity activity = this.activity;
            // A chooser is opened only if none is pending, the activity is alive and the page is
            // on an app URL. Otherwise the callback gets null at the end of the method.
            if (activity.filePathCallback == null && !activity.destroyed && UrlRules.isAppUrl(webView.getUrl())) {
                activity.filePathCallback = valueCallback;
                Iterable supported = SetsKt.setOf(new String[]{"image/jpeg", "image/png", "image/webp", "video/mp4", "video/webm", "application/pdf"});
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                Intrinsics.checkNotNullExpressionValue(acceptTypes, "getAcceptTypes(...)");
                ArrayList requested = new ArrayList();
                for (String acceptType : acceptTypes) {
                    Intrinsics.checkNotNull(acceptType);
                    // Each accept entry is split on commas. One entry such as
                    // "image/png,application/pdf" gives two candidate types.
                    requested.addAll(StringsKt.split(acceptType, new char[]{','}, false, 0));
                }
                ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(requested, 10));
                int requestedCount = requested.size();
                for (int index = 0; index < requestedCount; index++) {
                    trimmed.add(StringsKt.trim((CharSequence) requested.get(index)).toString());
                }
                // Keeps the supported types that the page accepts; an empty accept list allows all of them.
                ArrayList matching = new ArrayList();
                for (Object obj : supported) {
                    String mime = (String) obj;
                    if (trimmed.isEmpty()) {
                        matching.add(obj);
                    } else {
                        int trimmedCount = trimmed.size();
                        for (int index = 0; index < trimmedCount; index++) {
                            String accepted = (String) trimmed.get(index);
                            if (StringsKt.isBlank(accepted) || Intrinsics.areEqual(accepted, "*/*") || Intrinsics.areEqual(accepted, mime) || Intrinsics.areEqual(accepted, StringsKt.substringBefore(mime, '/', mime) + "/*")) {
                                matching.add(obj);
                                break;
                            }
                        }
                    }
                }
                // If nothing matches, the callback is cleared and answered with null. Returning
                // true still tells WebView the request was handled.
                if (matching.isEmpty()) {
                    activity.filePathCallback = null;
                    valueCallback.onReceiveValue(null);
                    return true;
                }
                activity.allowedOrigins = CollectionsKt.toSet(matching);
                Intent intentPutExtra = new Intent("android.intent.action.OPEN_DOCUMENT").addCategory("android.intent.category.OPENABLE").setType("*/*").putExtra("android.intent.extra.MIME_TYPES", (String[]) matching.toArray(new String[0])).putExtra("android.intent.extra.ALLOW_MULTIPLE", fileChooserParams.getMode() == 1);
                Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
                Intent intentCreateChooser = Intent.createChooser(intentPutExtra, "انتخاب فایل");
                // Offers the camera as well when an image type is allowed and the camera permission is granted.
                if (!matching.isEmpty()) {
                    int matchingCount = matching.size();
                    for (int index = 0; index < matchingCount; index++) {
                        String type = (String) matching.get(index);
                        Intrinsics.checkNotNullParameter(type, "<this>");
                        // Only the first image type leads to the camera setup. The loop breaks
                        // after it whether or not a camera intent was added.
                        if (type.startsWith("image/")) {
                            if (B.a_2.a(activity, "android.permission.CAMERA") == 0) {
                                // A fresh temp file in the cache's "camera" folder is shared
                                // through the FileProvider authority packageName + ".camera". Its
                                // URI is kept in cameraImageUri.
                                activity.clearCameraCache();
                                File file = new File(activity.getCacheDir(), "camera");
                                file.mkdirs();
                                File fileCreateTempFile;
                                try {
                                    fileCreateTempFile = File.createTempFile("northwind-", ".jpg", file);
                                } catch (IOException e) {
                                    // Without a temp file the chooser opens without the camera.
                                    break;
                                }
                                activity.cameraImageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".camera", fileCreateTempFile);
                                // Flags 3 are FLAG_GRANT_READ_URI_PERMISSION plus
                                // FLAG_GRANT_WRITE_URI_PERMISSION. The ClipData carries the URI so
                                // those grants reach the camera app.
                                Intent intentAddFlags = new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", activity.cameraImageUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                Intrinsics.checkNotNullExpressionValue(intentAddFlags, "addFlags(...)");
                                intentAddFlags.setClipData(ClipData.newRawUri("تصویر", activity.cameraImageUri));
                                // The camera is offered as an extra chooser entry only if some app
                                // can handle IMAGE_CAPTURE.
                                if (intentAddFlags.resolveActivity(activity.getPackageManager()) != null) {
                                    intentCreateChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) new Intent[]{intentAddFlags});
                                }
                            }
                            break;
                        }
                    }
                }
                try {
                    e.f launcher = activity.photoPickerLauncher;
                    Intrinsics.checkNotNull(intentCreateChooser);
                    launcher.C(intentCreateChooser);
                    return true;
                } catch (RuntimeException e) {
                    activity.filePathCallback = null;
                    valueCallback.onReceiveValue(null);
                    Toast.makeText(activity, "برنامهٔ انتخاب فایل در گوشی در دسترس نیست.", 1).show();
                    return true;
                }
            }
            valueCallback.onReceiveValue(null);
            return true;
        } catch (Throwable th) {
            // Checked exceptions leave this method unchecked.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
