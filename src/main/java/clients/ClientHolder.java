/*
 * Adds a getClient accessor over controllers.ClientHolder's fields and passes the constructor
 * arguments straight up.
 */
package clients;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

import results.ResultCallback;

public class ClientHolder extends controllers.ClientHolder {
    public ClientHolder(Context context, ResultReceiver resultReceiver, ResultCallback callback, Executor executor) {
        super(context, resultReceiver, callback, executor);
    }

    /**
     * Returns the callback given at construction, the one ClientTask reports failures to.
     */
    public ResultCallback getClient() {
        return callback;
    }
}
