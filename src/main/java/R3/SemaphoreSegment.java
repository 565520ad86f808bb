package R3;

import O3.Segment;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

/**
 * SEGMENT_SIZE is read once, at class load, so a property changed later does not resize segments.
 */
public final class SemaphoreSegment extends Segment {
    /**
     * Length always equals getNumberOfSlots(), so an index given to onCancellation must stay below
     * SemaphoreKt.SEGMENT_SIZE.
     */
    public final AtomicReferenceArray acquirers
            = new AtomicReferenceArray<>(SemaphoreKt.SEGMENT_SIZE);

    @Override
    public final int getNumberOfSlots() {
        return SemaphoreKt.SEGMENT_SIZE;
    }

    // Marks the slot as cancelled and lets the segment clean itself up.
    @Override
    public final void onCancellation(final int index,
                                     final CoroutineContext context) {
        // An index of SEGMENT_SIZE or more throws IndexOutOfBoundsException before the cleaned
        // count changes.
        acquirers.set(index, SemaphoreKt.CANCELLED);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        // Includes the segment id for telling segments apart in logs.
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + ']';
    }

    public SemaphoreSegment(final long id, final SemaphoreSegment prev,
                            final int flags) {
        // flags becomes the pointer count, kept in the upper 16 bits of cleanedAndPointers.
        super(id, prev, flags);
    }
}
