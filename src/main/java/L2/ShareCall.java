package L2;

import c1.ShareCallHandler;
import channel.ResultCallback;

/** One share call: the plugin's call handler and the call's result. */
public final class ShareCall {
    /**
     * Held as Object even though the constructor takes a ShareCallHandler; result likewise holds
     * the ResultCallback.
     */
    public final Object handler;
    public final Object result;

    public ShareCall(ShareCallHandler handler, ResultCallback result) {
        this.handler = handler;
        this.result = result;
    }
}
