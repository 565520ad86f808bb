package J3;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;

public final class w_2 {
    /** withContext: runs the block on the dispatcher and suspends the caller until it is done. */
    public static Object o(r_2 dispatcher, L2.d_2 block, Continuation continuation) {
        return BuildersKt.withContext(dispatcher.dispatcher, block, continuation);
    }
}
