/*
 * Fetches a font through FontsContract on a thread pool and reports the result to a
 * LoaderCallback. load reads executor under lock, so executor must be set before load runs; a null
 * one throws NullPointerException on the caller's thread. The task fetches the font family, turns
 * any non-OK status into an exception, builds the Typeface and hands it on through a
 * CallbackRunnable. Any throwable, from fetching, building or the hand-off, goes to onFailed
 * instead.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.FontRequest;
import android.provider.FontsContract;

import app.callback.CallbackRunnable;

import java.util.concurrent.ThreadPoolExecutor;

/** Fetches the emoji font from its provider on the executor and builds its Typeface. */
public final class FontRequestWorker {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
    public final Context context;
    public final FontRequest request;

    public FontRequestWorker(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(LoaderCallback callback) {
        ThreadPoolExecutor executor;
        synchronized (lock) {
            executor = this.executor;
        }
        executor.execute(() -> {
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                Typeface typeface = FontsContract.buildTypeface(context, null, result.getFonts());
                new CallbackRunnable(callback, typeface, 0).run();
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        });
    }
}
