/* Stand-in for Kotlin's filtering sequence iterator over a file walk. */
package F2;

import java.io.File;
import java.util.Iterator;

public final class e_2 implements Iterator<File> {
    private final Iterator<File> files;

    public e_2(g_2 walk, byte unused) {
        this.files = walk.files.iterator();
    }

    @Override
    public boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public File next() {
        return files.next();
    }
}
