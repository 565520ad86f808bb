// Stand-in for Tika's TotalCounter: counts the items a pipes iterator will go through.
package org.apache.tika.pipes.pipesiterator;

public class TotalCounter {
    public final Iterable<?> items;

    public TotalCounter(Iterable<?> items) {
        this.items = items;
    }

    public long count() {
        long total = 0;
        for (Object ignored : items) {
            total++;
        }
        return total;
    }
}
