/*
 * Small functions the compiled code passes around, by kind: 2 formats a byte as two lowercase hex
 * digits, 3 keeps plain files.
 */
package O2;

import java.io.File;
import kotlin.jvm.functions.Function1;

public final class g_2 implements Function1 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 2) {
            return String.format("%02x", (Byte) value);
        }
        return ((File) value).isFile();
    }
}
