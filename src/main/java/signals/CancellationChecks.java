package signals;

import android.os.CancellationSignal;

public final class CancellationChecks {
    // No signal means the flow cannot be cancelled.
    public static boolean isCancelled(CancellationSignal signal) {
        // A signal cancelled after this call is seen only on the next check.
        return signal != null && signal.isCanceled();
    }
}
