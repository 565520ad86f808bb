package R3;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to {@code createSegment(id, prev)}, building the next semaphore segment.
 */
public final class CreateSegment extends FunctionReferenceImpl
        implements Function2 {
    /**
     * Shared instance; arity 2 matches the (id, prev) pair that invoke receives.
     */
    public static final CreateSegment INSTANCE = new CreateSegment(2,
            SemaphoreKt.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1);

    @Override
    public final Object invoke(final Object id, final Object prev) {
        // The id arrives boxed, so any Number is accepted and narrowed to long.
        long longValue = ((Number) id).longValue();
        // A prev that is not a SemaphoreSegment fails the cast; null is accepted and starts a list
        // with no predecessor.
        SemaphoreSegment previous = (SemaphoreSegment) prev;
        // The trailing 0 is passed as the flags argument.
        return new SemaphoreSegment(longValue, previous, 0);
    }

    public CreateSegment(final int arity, final Class owner,
                         final String name, final String sig,
                         final int flags) {
        // These values describe the referenced function (owner, name, JVM signature) and reach
        // FunctionReferenceImpl unchanged.
        super(arity, owner, name, sig, flags);
    }
}
