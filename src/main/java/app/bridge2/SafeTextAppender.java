/*
 * Appends each code point it receives to a shared StringBuilder and drops characters that could
 * disturb displayed text. It suits IntConsumer callers such as String.codePoints().forEach.
 */
package app.bridge2;

import java.util.function.IntConsumer;

public final class SafeTextAppender implements IntConsumer {
   public final StringBuilder builder;

   public SafeTextAppender(StringBuilder builder) {
      this.builder = builder;
   }

   // Drops control characters, DEL and the bidi embedding/isolate characters (U+202A-U+202E, U+2066-U+2069).
   public final void accept(int codePoint) {
      // 8234–8238 are U+202A–U+202E and 8294–8297 are U+2066–U+2069. For example, a tab (9) or
      // U+202E is dropped, while a space (32) is kept.
      if (codePoint >= 32 && codePoint != 127 && (8234 > codePoint || codePoint >= 8239) && (8294 > codePoint || codePoint >= 8298)) {
         this.builder.appendCodePoint(codePoint);
      }

   }
}
