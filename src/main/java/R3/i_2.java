package R3;

/**
 * Tuning values read from system properties and the marker symbols stored in semaphore slots.
 */
public abstract class i_2 {
    /**
     * Defaults to 100 when the property is not set.
     */
    public static final int a = O3.b_2.l(100, "kotlinx.coroutines.semaphore.maxSpinCycles", 12);
    public static final o1.i_2 b = new o1.i_2("PERMIT", 6);
    public static final o1.i_2 c = new o1.i_2("TAKEN", 6);
    public static final o1.i_2 d = new o1.i_2("BROKEN", 6);
    public static final o1.i_2 e = new o1.i_2("CANCELLED", 6);
    /**
     * Defaults to 16; every j_2 slot array takes this length.
     */
    public static final int f = O3.b_2.l(16,
            "kotlinx.coroutines.semaphore.segmentSize", 12);
}
