package O3;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.coroutines.CoroutineContext;

/** A segment of a linked list of slot arrays; it unlinks itself once every slot is cleaned. */
public abstract class s_2 {
    public final long c;
    public volatile s_2 prev;
    public volatile s_2 next;
    /** Cleaned slots, plus the pointers to this segment in the upper 16 bits. */
    public final AtomicInteger cleanedAndPointers;

    public s_2(long id, s_2 prev, int pointers) {
        this.c = id;
        this.prev = prev;
        this.cleanedAndPointers = new AtomicInteger(pointers << 16);
        if (prev != null) {
            prev.next = this;
        }
    }

    /** Number of slots. */
    public abstract int f();

    /** Cancels the slot at index. */
    public abstract void g(int index, CoroutineContext context);

    /** One more slot cleaned; the last one removes the segment (the tail stays linked). */
    public void h() {
        if (cleanedAndPointers.incrementAndGet() == f() && next != null) {
            s_2 p = prev;
            s_2 n = next;
            if (p != null) {
                p.next = n;
            }
            n.prev = p;
        }
    }
}
