package J3;

import kotlinx.coroutines.CoroutineDispatcher;

/** Holds the dispatcher a plugin runs its blocking work on. */
public final class PluginDispatcher {
    /**
     * Builders.withContext runs share blocks on this dispatcher.
     */
    public final CoroutineDispatcher dispatcher;

    public PluginDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
