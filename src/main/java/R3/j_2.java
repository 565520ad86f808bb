package R3;

import O3.s_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class j_2 extends s_2 {
    /**
     * Length always equals f(), so an index given to g must stay below i_2.f.
     */
    public final AtomicReferenceArray e
            = new AtomicReferenceArray<>(i_2.f);

    @Override
    public final int f() {
        return i_2.f;
    }

    // Marks the slot as cancelled and lets the segment clean itself up.
    @Override
    public final void g(final int index,
                        final CoroutineContext context) {
        e.set(index, i_2.e);
        h();
    }

    @Override
    public final String toString() {
        // Includes the segment id c for telling segments apart in logs.
        return "SemaphoreSegment[id=" + c + ", hashCode=" + hashCode() + ']';
    }

    public j_2(final long id, final j_2 prev,
               final int flags) {
        super(id, prev, flags);
    }
}
