// Stand-in for Tika's AsyncProcessor: the total-count step it runs before processing.
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

public class AsyncProcessor {
    /** -1 until counted. */
    public volatile long totalCount = -1;

    public static void b(AsyncProcessor processor, TotalCounter counter) {
        processor.totalCount = counter.count();
    }
}
