/*
 * Keeps a context, result receiver, callback and executor through controllers.ClientHolder.
 */
package providers;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

import results.ResultCallback;

// The sign-in-intent controller; same parts as the begin-sign-in one.
public class ProviderHolder extends controllers.ClientHolder {
    public ProviderHolder(Context context, ResultReceiver resultReceiver, ResultCallback callback, Executor executor) {
        super(context, resultReceiver, callback, executor);
    }

    /**
     * Returns the callback field the superclass constructor stored.
     */
    public ResultCallback getProvider() {
        return callback;
    }
}
