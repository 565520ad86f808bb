package n;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The share plugin: its context, its activity when attached, and the dispatcher its intents are built on. */
public final class W0_2 {
    public final Context a_3;
    public final Object b;
    public final Object e;

    public W0_2(Context context, Activity activity, J3.r_2 dispatcher) {
        this.a_3 = context;
        this.b = activity;
        this.e = dispatcher;
    }

    /** Starts the share sheet from the activity, or from the context as a new task without one. */
    public static void a(W0_2 share, Intent intent) {
        if (share.b != null) {
            ((Activity) share.b).startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.a_3.startActivity(intent);
        }
    }
}
