package M3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** A flow, collected from Kotlin with the calling coroutine passed explicitly. */
public final class g_2 {
    public final Flow flow;

    public g_2(Flow flow) {
        this.flow = flow;
    }

    /**
     * Collects into collector; gives COROUTINE_SUSPENDED while collection is suspended. continuation
     * is typed Object: as a Continuation, Kotlin would see a suspend fun a(collector) instead.
     */
    public Object a(M0.a_2 collector, Object continuation) {
        return flow.collect(collector, (Continuation) continuation);
    }
}
