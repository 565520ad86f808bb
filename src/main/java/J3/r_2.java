package J3;

import kotlinx.coroutines.CoroutineDispatcher;

/** Holds the dispatcher a plugin runs its blocking work on. */
public final class r_2 {
    public final CoroutineDispatcher dispatcher;

    public r_2(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
