package n;

import J3.PluginDispatcher;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The share plugin: its context, its activity when attached, and the dispatcher its intents are built on. */
public final class SharePlugin {
    public final Context context;
    public final Object activity;
    public final Object dispatcher;

    public SharePlugin(Context context, Activity activity, PluginDispatcher dispatcher) {
        this.context = context;
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    /** Starts the share sheet from the activity, or from the context as a new task without one. */
    public static void launch(SharePlugin share, Intent intent) {
        // activity is held as an Object, so it is cast back before use.
        if (share.activity != null) {
            ((Activity) share.activity).startActivity(intent);
        } else {
            // Starting from a non-activity context needs NEW_TASK; the flag is added to the
            // caller's own intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.context.startActivity(intent);
        }
    }
}
