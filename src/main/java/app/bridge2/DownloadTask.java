/*
 * Applies one download-chunk, download-finish or download-cancel message to the pending download
 * of the activity's exporter. The transfer token must match. A chunk's base64 bytes are appended
 * but never past the announced size; finish closes and keeps the file only when every byte came;
 * cancel drops the file. Anything else throws, and DownloadHandler2 then answers FILE_FAILED.
 */
package app.bridge2;

import android.util.Base64;

import java.io.IOException;

import org.json.JSONObject;

import ir.caldatec.app.MainActivity;

public final class DownloadTask {
    public final JSONObject info;
    public final MainActivity activity;

    public DownloadTask(JSONObject info, MainActivity activity) {
        this.info = info;
        this.activity = activity;
    }

    public void run() throws IOException {
        PendingDownload exporter = activity.exporter;
        synchronized (exporter) {
            if (exporter.stream == null || !exporter.fileName.equals(info.optString("transfer"))) {
                throw new IOException("No such transfer");
            }
            switch (info.optString("type")) {
                case "download-chunk": {
                    byte[] bytes = Base64.decode(info.optString("data"), Base64.DEFAULT);
                    if (exporter.writtenBytes + bytes.length > exporter.maxBytes) {
                        throw new IOException("Download is larger than announced");
                    }
                    exporter.stream.write(bytes);
                    exporter.writtenBytes += bytes.length;
                    return;
                }
                case "download-finish":
                    if (exporter.writtenBytes != exporter.maxBytes) {
                        throw new IOException("Download is incomplete");
                    }
                    exporter.stream.close();
                    exporter.stream = null;
                    exporter.uri = null;
                    exporter.fileName = "";
                    return;
                case "download-cancel":
                    exporter.clear();
                    return;
                default:
                    throw new IOException("Unknown download message");
            }
        }
    }
}
