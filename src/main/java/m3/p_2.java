package m3;

import java.util.Collection;

public final class p_2 {
    // Adds every item to the collection.
    public static void V(Collection collection, Iterable items) {
        for (Object item : items) {
            collection.add(item);
        }
    }
}
