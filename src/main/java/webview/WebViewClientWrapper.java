package webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import work.storage.DispatchRunnable;

/** The web view's client: its callbacks go to Dart from the main thread. */
public final class WebViewClientWrapper extends WebViewClient {
    public final InstanceCatalog catalog;

    public WebViewClientWrapper(InstanceCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // The request is passed to the main thread and is not answered here.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, view, request, 2));
    }

    /** Dart decides about main-frame loads and loads them itself when allowed. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, view, request, 3));
        // Returning true for main-frame loads stops the WebView from loading them. Subframe loads
        // proceed normally, though Dart is still told.
        return request.isForMainFrame();
    }
}
