/* Stand-in for Kotlin's File.deleteRecursively (j0); hands on to kotlin-stdlib. */
package F2;

import java.io.File;

import kotlin.io.FilesKt;

public final class i {
    private i() {
    }

    public static boolean j0(File file) {
        return FilesKt.deleteRecursively(file);
    }
}
