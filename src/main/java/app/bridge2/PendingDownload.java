/*
 * Holds the state of one download being written through a document URI: the open stream, its
 * target uri, a byte count and limit, flags and a file name. clear() is synchronized. It closes
 * the stream while ignoring failures, drops both references, resets the name to empty and deletes
 * the document, so an abandoned download leaves no partial file.
 */
package app.bridge2;

import android.net.Uri;
import android.provider.DocumentsContract;

import ir.caldatec.app.MainActivity;

import java.io.OutputStream;

public final class PendingDownload {
    public OutputStream stream;
    public Uri uri;
    public long writtenBytes;
    public long maxBytes;
    public int flags;
    public final MainActivity activity;
    public String fileName;

    public PendingDownload(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.fileName = "";
    }

    public final synchronized void clear() {
        try {
            OutputStream outputStream = this.stream;
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception ignored) {
        }
        this.stream = null;
        Uri uri = this.uri;
        this.uri = null;
        this.fileName = "";
        if (uri != null) {
            try {
                DocumentsContract.deleteDocument(this.activity.getContentResolver(), uri);
            } catch (Exception ignored) {
            }
        }
    }
}
