package webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.callback.CallbackRunnable;

/** The object a page's JavaScript channel posts to; each message goes to Dart from the main thread. */
public final class JavaScriptChannelApi {
    public final InstanceCatalog catalog;

    public JavaScriptChannelApi(InstanceCatalog catalog) {
        this.catalog = catalog;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // JavaScript interface methods run off the main thread, so the message is posted to the
        // main looper as kind 23.
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, message, 23));
    }
}
