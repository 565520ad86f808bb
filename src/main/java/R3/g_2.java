package R3;

import kotlin.jvm.functions.Function2;

/**
 * Function reference to {@code createSegment(id, prev)}, building the next semaphore segment.
 */
public final class g_2 extends z3.f_2
        implements Function2 {
    /**
     * Shared instance; arity 2 matches the (id, prev) pair that g receives.
     */
    public static final g_2 s = new g_2(2,
            i_2.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1);

    @Override
    public final Object g(final Object id, final Object prev) {
        // The id arrives boxed, so any Number is accepted and narrowed to long.
        long longValue = ((Number) id).longValue();
        j_2 previous = (j_2) prev;
        // Reading a field of i_2 makes sure its static state is initialised.
        int spinCycles = i_2.a;
        // The trailing 0 is passed as the flags argument.
        return new j_2(longValue, previous, 0);
    }

    public g_2(final int arity, final Class owner,
               final String name, final String sig,
               final int flags) {
        super(arity, owner, name, sig, flags);
    }
}
