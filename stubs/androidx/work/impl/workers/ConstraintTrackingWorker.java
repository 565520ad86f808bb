// Stand-in for AndroidX WorkManager's ConstraintTrackingWorker: l is its lock, m whether its constraints
// became unmet, n its outcome future.
package androidx.work.impl.workers;

import futures.ListenableFutureImpl;

public class ConstraintTrackingWorker {
    public final Object l = new Object();
    public volatile boolean m;
    public final ListenableFutureImpl n = new ListenableFutureImpl();

    /** As ListenableWorker's default: a worker without foreground info fails the request. */
    public ListenableFutureImpl getForegroundInfoAsync() {
        ListenableFutureImpl future = new ListenableFutureImpl();
        future.setException(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for `getForegroundInfoAsync()`"));
        return future;
    }
}
