package R3;

import O3.SystemProps;
import o1.Symbol;

/**
 * Tuning values read from system properties and the marker symbols stored in semaphore slots.
 */
public abstract class SemaphoreKt {
    /**
     * Defaults to 100 when the property is not set.
     */
    public static final int MAX_SPIN_CYCLES = SystemProps.systemProp(100, "kotlinx.coroutines.semaphore.maxSpinCycles", 12);
    /**
     * Slot markers: SemaphoreSegment.onCancellation writes CANCELLED into a slot.
     */
    public static final Symbol PERMIT = new Symbol("PERMIT", 6);
    public static final Symbol TAKEN = new Symbol("TAKEN", 6);
    public static final Symbol BROKEN = new Symbol("BROKEN", 6);
    /**
     * A slot that holds CANCELLED has been counted once as cleaned toward SEGMENT_SIZE.
     */
    public static final Symbol CANCELLED = new Symbol("CANCELLED", 6);
    /**
     * Defaults to 16; every SemaphoreSegment slot array takes this length.
     */
    public static final int SEGMENT_SIZE = SystemProps.systemProp(16,
            "kotlinx.coroutines.semaphore.segmentSize", 12);
}
