/* Copies a stream and fails once more than the given number of bytes would be copied. */
package app.bridge2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class LimitedCopy {
    private LimitedCopy() {
    }

    public static long copy(InputStream input, OutputStream output, long limit) throws IOException {
        byte[] buffer = new byte[8192];
        long copied = 0;
        int read;
        while ((read = input.read(buffer)) >= 0) {
            if (copied + read > limit) {
                throw new IOException("File is too large");
            }
            output.write(buffer, 0, read);
            copied += read;
        }
        return copied;
    }
}
