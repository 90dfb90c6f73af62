/* Stand-in for Kotlin's FileTreeWalk and its filtered sequence; hands on to kotlin-stdlib. */
package F2;

import java.io.File;

import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class g_2 {
    public final Sequence<File> files;

    public g_2(File start, h_2 direction) {
        this.files = FilesKt.walk(start, direction == h_2.TOP_DOWN ? FileWalkDirection.TOP_DOWN : FileWalkDirection.BOTTOM_UP);
    }

    public g_2(g_2 walk, H2.l_2 predicate) {
        this.files = SequencesKt.filter(walk.files, file -> (Boolean) predicate.i(file));
    }
}
