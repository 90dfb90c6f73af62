/*
 * Small functions the app passes around, by kind: 2 formats a byte as two lowercase hex
 * digits, 3 keeps plain files.
 */
package app.bridge2;

import java.io.File;
import kotlin.jvm.functions.Function1;

public final class SmallFunction implements Function1 {
    public final int kind;

    public SmallFunction(int kind) {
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
