/*
 * The files picked for upload: the activity, the private folder the copies live in, and the
 * FileProvider URIs granted to the page, which shouldInterceptRequest lets through.
 */
package common;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import ir.caldatec.app.MainActivity;

public final class UploadSelection {
    public final MainActivity activity;
    public final File uploadDir;
    public final ConcurrentHashMap.KeySetView selectedUris = ConcurrentHashMap.newKeySet();

    public UploadSelection(MainActivity activity) {
        this.activity = activity;
        this.uploadDir = new File(activity.getCacheDir(), "uploads");
    }
}
