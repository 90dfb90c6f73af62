/*
 * Handles one WebView permission event on the UI thread, for the activity's
 * pendingPermissionRequest slot. Action 0 is a cancellation: it frees the slot if this request
 * holds it. Any other action forwards the request for runtime permissions, or denies it. A request
 * goes forward only if the activity allows auto-granting it, it names only camera or microphone
 * capture, and no other request holds the slot.
 */
package app.bridge2;

import android.webkit.PermissionRequest;

import ir.caldatec.app.MainActivity;

import java.util.ArrayList;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionGrantTask implements Runnable {
    public final int action;
    public final MainActivity activity;
    public final PermissionRequest request;

    public PermissionGrantTask(MainActivity activity, PermissionRequest request, int action) {
        this.action = action;
        this.activity = activity;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;
        PermissionRequest permissionRequest = this.request;
        switch (this.action) {
            case 0:
                // The slot is compared by identity, so cancelling an older request never clears a
                // newer one.
                if (activity.pendingPermissionRequest == permissionRequest) {
                    activity.pendingPermissionRequest = null;
                }
                break;
            default:
                Set captureResources = SetsKt.setOf(new String[]{"android.webkit.resource.VIDEO_CAPTURE", "android.webkit.resource.AUDIO_CAPTURE"});
                // Only camera and microphone requests are passed on, one at a time; everything else is denied.
                if (activity.canAutoGrantPermission(permissionRequest)) {
                    String[] resources = permissionRequest.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    // A request with no resources is denied.
                    if (resources.length != 0) {
                        String[] requested = permissionRequest.getResources();
                        Intrinsics.checkNotNullExpressionValue(requested, "getResources(...)");
                        boolean allCapture = true;
                        for (String resource : requested) {
                            if (!captureResources.contains(resource)) {
                                allCapture = false;
                                break;
                            }
                        }
                        // While another request holds the slot, a new capture request is denied at
                        // once rather than queued.
                        if (allCapture && activity.pendingPermissionRequest == null) {
                            activity.pendingPermissionRequest = permissionRequest;
                            String[] granted = permissionRequest.getResources();
                            Intrinsics.checkNotNullExpressionValue(granted, "getResources(...)");
                            ArrayList permissionList = new ArrayList(granted.length);
                            for (String resource : granted) {
                                // VIDEO_CAPTURE maps to CAMERA, and the only other resource that
                                // gets here, AUDIO_CAPTURE, maps to RECORD_AUDIO. For example,
                                // both resources give {CAMERA, RECORD_AUDIO}.
                                permissionList.add(Intrinsics.areEqual(resource, "android.webkit.resource.VIDEO_CAPTURE") ? "android.permission.CAMERA" : "android.permission.RECORD_AUDIO");
                            }
                            String[] permissions = (String[]) permissionList.toArray(new String[0]);
                            // The request is neither granted nor denied here. It stays in
                            // pendingPermissionRequest while the launcher asks for the Android
                            // permissions.
                            activity.fileChooserLauncher.C(permissions);
                            return;
                        }
                    }
                }
                permissionRequest.deny();
                break;
        }
    }
}
