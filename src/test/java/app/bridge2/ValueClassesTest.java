/*
 * Checks that Message and ConversationPreview behave as values, with equality, hash codes and
 * toString built from their fields. It also checks that MessageOrderComparator sorts by time and
 * then by numeric id, and that SafeTextAppender filters code points into a StringBuilder.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ValueClassesTest {
    @Test
    public void messagesAndPreviewsAreValues() {
        Message a = new Message("7", "Sara", "hi", 1000L);
        Message same = new Message("7", "Sara", "hi", 1000L);
        assertEquals(a, same);
        assertEquals(a.hashCode(), same.hashCode());
        // Only the timestamp differs, so the timestamp takes part in equality.
        assertNotEquals(a, new Message("7", "Sara", "hi", 1001L));
        assertEquals("Message(id=7, sender=Sara, text=hi, at=1000)", a.toString());

        ConversationPreview p = new ConversationPreview("Sara", "hi", "c1", "T", "d", List.of(a));
        // An equal message inside a different List implementation still makes the previews equal,
        // so the list is compared by its contents.
        ConversationPreview q = new ConversationPreview("Sara", "hi", "c1", "T", "d", new ArrayList<>(List.of(same)));
        assertEquals(p, q);
        assertEquals(p.hashCode(), q.hashCode());
        assertNotEquals(p, new ConversationPreview("Sara", "hi", "c1", "T", "d", List.of()));
    }

    @Test
    public void messagesOrderByTimeThenNumericId() {
        Message late = new Message("1", "s", "t", 2000L);
        Message big = new Message("1000", "s", "t", 1000L);
        Message small = new Message("200", "s", "t", 1000L);
        Message unnumbered = new Message("x", "s", "t", 1000L);
        List<Message> list = new ArrayList<>(List.of(late, big, small, unnumbered));
        // At time 1000 the unnumbered id sorts first and 200 comes before 1000, which plain string
        // order would reverse; the message at 2000 sorts last even though its id is 1.
        list.sort(new MessageOrderComparator(new MessageTimeComparator(3)));
        assertEquals(List.of(unnumbered, small, big, late), list);
        assertEquals(0, new MessageOrderComparator(new MessageTimeComparator(3)).compare(big, new Message("1000", "o", "u", 1000L)));
    }

    @Test
    public void safeTextDropsControlAndBidiCharacters() {
        StringBuilder out = new StringBuilder();
        "a\tb\n\u007fc\u202a\u202e\u2066\u2069 d\u2029\u202f\u2065\u206a\ud83d\ude00".codePoints().forEach(new SafeTextAppender(out));
        assertEquals("abc d\u2029\u202f\u2065\u206a\ud83d\ude00", out.toString());
    }
}
