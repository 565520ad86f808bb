// Stand-in for url_launcher's in-app WebViewActivity: only its "close action" broadcast handling.
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import app.plugin.ReceiverDispatcher;

public class WebViewActivity extends Activity {
    public static final String ACTION_CLOSE = "close action";

    private final ReceiverDispatcher closeReceiver = new ReceiverDispatcher(this, 2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plugin closes the page by broadcasting ACTION_CLOSE, as url_launcher does (exported).
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
