package K3;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/** Coroutine dispatcher that runs its blocks on the handler's looper. */
public final class HandlerContext extends CoroutineDispatcher {
    public final Handler handler;
    /** When set, a block already on the handler's looper runs at once instead of being posted. */
    public final boolean invokeImmediately;

    public HandlerContext(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // With invokeImmediately set and the caller already on the handler's looper, this gives
        // false and the block runs inline.
        return !invokeImmediately || Looper.myLooper() != handler.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // post returns false once the looper is quitting.
        if (!handler.post(block)) {
            // The looper has quit: the job is cancelled and the block still runs so it can finish.
            JobKt.cancel(context, new CancellationException("The handler of dispatcher " + this + " was closed"));
            // The IO dispatcher is used because the handler's looper can no longer run anything.
            Dispatchers.getIO().dispatch(context, block);
        }
    }

    @Override
    public String toString() {
        // This text also appears in the cancellation message built in dispatch.
        return "Handler(" + handler.getLooper() + ")";
    }
}
