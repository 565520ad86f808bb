package controllers;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

import results.ResultCallback;

// A sign-in controller: where its hidden activity starts, where the result comes back, and the
// callback it answers on its executor.
public class ClientHolder {
    public final Context context;
    public final ResultReceiver resultReceiver;
    public final ResultCallback callback;
    public final Executor executor;

    /**
     * The fields are final and set once; nothing here checks them for null.
     */
    public ClientHolder(Context context, ResultReceiver resultReceiver, ResultCallback callback, Executor executor) {
        this.context = context;
        this.resultReceiver = resultReceiver;
        this.callback = callback;
        this.executor = executor;
    }

    /**
     * Returns the executor given at construction, the one on which callback answers run.
     */
    public Executor getExecutor() {
        return executor;
    }
}
