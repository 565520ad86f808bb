/*
 * A Runnable that, when run, wraps the failure's message in a StatusEvent and hands it to the
 * holder's callback through onError.
 */
package client;

import errors.Failure;
import errors.StatusEvent;

// Kind 1: reports the sign-in service's failure to the holder's callback.
public final class ClientTask implements Runnable {
    public final ClientHolder holder;
    public final Failure failure;
    public final int kind;

    public ClientTask(ClientHolder holder, Failure failure, int kind) {
        this.holder = holder;
        this.failure = failure;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on whichever thread calls run; the holder's executor is not used here.
        holder.getClient().onError(new StatusEvent(failure.getMessage()));
    }
}
