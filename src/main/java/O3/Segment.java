package O3;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.coroutines.CoroutineContext;

/** A segment of a linked list of slot arrays; it unlinks itself once every slot is cleaned. */
public abstract class Segment {
    public final long id;
    public volatile Segment prev;
    public volatile Segment next;
    /** Cleaned slots, plus the pointers to this segment in the upper 16 bits. */
    public final AtomicInteger cleanedAndPointers;

    public Segment(long id, Segment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        // Example: pointers 2 starts the counter at 2 << 16 = 131072, with zero cleaned slots in
        // the low bits.
        this.cleanedAndPointers = new AtomicInteger(pointers << 16);
        if (prev != null) {
            prev.next = this;
        }
    }

    /** Number of slots. */
    public abstract int getNumberOfSlots();

    /** Cancels the slot at index. */
    public abstract void onCancellation(int index, CoroutineContext context);

    /** One more slot cleaned; the last one removes the segment (the tail stays linked). */
    public void onSlotCleaned() {
        // The test compares the whole value, so while any pointers remain in the upper bits the
        // segment is not unlinked here.
        if (cleanedAndPointers.incrementAndGet() == getNumberOfSlots() && next != null) {
            Segment p = prev;
            Segment n = next;
            if (p != null) {
                p.next = n;
            }
            // The neighbours are linked across this segment, and its own prev and next stay as
            // they were.
            n.prev = p;
        }
    }
}
