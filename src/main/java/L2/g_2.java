package L2;

import java.util.concurrent.atomic.AtomicBoolean;

import share.flutter.PendingShare;

/** The pending share under its short names: l is the same flag as finished, k a second slot for the result. */
public final class g_2 extends PendingShare {
    public final AtomicBoolean l = finished;
    public Object k;

    public g_2(Object k) {
        super(k);
        this.k = k;
    }
}
