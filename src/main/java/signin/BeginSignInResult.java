package signin;

import android.app.PendingIntent;

// The sign-in service's answer to begin sign-in: the flow to launch.
public final class BeginSignInResult {
    /**
     * The intent is held unread; launching it is up to the receiver.
     */
    public final PendingIntent pendingIntent;

    public BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
