package J3;

import L2.ShareIntentBlock;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;

public final class Builders {
    /** withContext: runs the block on the dispatcher and suspends the caller until it is done. */
    public static Object withContext(PluginDispatcher dispatcher, ShareIntentBlock block, Continuation continuation) {
        // The caller's coroutine gets back the block's result, or COROUTINE_SUSPENDED while the
        // block is still running.
        return BuildersKt.withContext(dispatcher.dispatcher, block, continuation);
    }
}
