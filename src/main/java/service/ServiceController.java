package service;

import android.content.Context;
import android.content.Intent;

/** Starts its service again each time the broadcast it listens for arrives. */
public final class ServiceController {
    public final Context context;
    public final Intent service;

    public ServiceController(Context context, Intent service) {
        this.context = context;
        this.service = service;
    }

    public void onBroadcast() {
        // Calling startService on a service that is already running creates no second instance; it
        // gets another start command.
        context.startService(service);
    }
}
