/* Orders chat messages by their time; MessageOrderComparator breaks ties by id. */
package I1;

import java.util.Comparator;

import app.bridge2.Message;

public final class l_2 implements Comparator {
    public final int kind;

    public l_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Long.compare(((Message) first).at, ((Message) second).at);
    }
}
