/*
 * Orders Message objects with the wrapped comparator first and looks at ids only when it reports
 * 0. Both arguments are cast to Message, so any other element type throws ClassCastException.
 */
package app.bridge2;

import java.util.Comparator;
import kotlin.text.StringsKt;

public final class MessageOrderComparator implements Comparator {
   public final MessageTimeComparator delegate;

   public MessageOrderComparator(MessageTimeComparator delegate) {
      this.delegate = delegate;
   }

   public final int compare(Object first, Object second) {
      int result = this.delegate.compare(first, second);
      if (result != 0) {
         return result;
      } else {
         // Ties fall back to the ids' Long values, missing ones counting as 0.
         Long firstId = StringsKt.toLongOrNull(((Message)first).id);
         if (firstId == null) {
            firstId = 0L;
         }

         Long secondId = StringsKt.toLongOrNull(((Message)second).id);
         if (secondId == null) {
            secondId = 0L;
         }

         // == compares the Long references. Equal ids outside the boxed cache range of -128 to 127
         // fall through to compareTo, which still returns 0, so the result is correct in both
         // cases.
         if (firstId == secondId) {
            return 0;
         } else {
            Comparable comparable = (Comparable)firstId;
            return comparable.compareTo(secondId);
         }
      }
   }
}
