/*
 * When run, wraps the failure's message in a StatusEvent and passes it to onError of the holder's
 * ResultCallback. Nothing is caught, so an exception from the callback propagates to whoever runs
 * the task.
 */
package provider;

import errors.Failure;
import errors.StatusEvent;

// Kind 0: reports the sign-in service's failure to the holder's callback.
public final class ProviderTask implements Runnable {
    public final ProviderHolder holder;
    public final Failure failure;
    public final int kind;

    public ProviderTask(ProviderHolder holder, Failure failure, int kind) {
        this.holder = holder;
        this.failure = failure;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.getProvider().onError(new StatusEvent(failure.getMessage()));
    }
}
