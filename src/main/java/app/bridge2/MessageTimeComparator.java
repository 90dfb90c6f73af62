/* Orders chat messages by their time; MessageOrderComparator breaks ties by id. */
package app.bridge2;

import java.util.Comparator;

public final class MessageTimeComparator implements Comparator {
    public final int kind;

    public MessageTimeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Long.compare(((Message) first).at, ((Message) second).at);
    }
}
