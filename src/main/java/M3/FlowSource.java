package M3;

import M0.SendingCollector;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** A flow, collected from Kotlin with the calling coroutine passed explicitly. */
public final class FlowSource {
    public final Flow flow;

    public FlowSource(Flow flow) {
        this.flow = flow;
    }

    /**
     * Collects into collector; gives COROUTINE_SUSPENDED while collection is suspended. continuation
     * is typed Object: as a Continuation, Kotlin would see a suspend fun collect(collector) instead.
     */
    public Object collect(SendingCollector collector, Object continuation) {
        // A continuation that is not a Continuation fails here with ClassCastException before
        // collection starts.
        return flow.collect(collector, (Continuation) continuation);
    }
}
