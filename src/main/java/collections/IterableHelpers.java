package collections;

import java.util.Collection;

public final class IterableHelpers {
    // A collection's size, or 10 for other iterables: a starting capacity.
    public static int sizeOrDefault(Iterable iterable) {
        // An empty collection gives 0, which is still a valid capacity.
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
