/*
 * Runnable that, each time it runs, passes a fresh bare ProviderResult to its callback on
 * whichever thread or executor runs it.
 */
package R;

import M.ProviderCallback;
import N.ProviderResult;

public final class EmptyResultRunnable implements Runnable {
    public final ProviderCallback callback;
    public final int kind;

    public EmptyResultRunnable(ProviderCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 7: the call succeeded without data.
        callback.onResult(new ProviderResult());
    }
}
