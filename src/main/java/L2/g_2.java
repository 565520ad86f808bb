package L2;

import java.util.concurrent.atomic.AtomicBoolean;

import share.flutter.PendingShare;

/** The pending share under its short names: l is the same flag as finished, k the same slot as pending. */
public final class g_2 extends PendingShare {
    public final AtomicBoolean l = finished;

    public g_2(Object k) {
        super(k);
    }

    public Object getK() {
        return pending;
    }

    public void setK(Object k) {
        pending = k;
    }
}
