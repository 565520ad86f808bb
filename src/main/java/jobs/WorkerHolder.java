package jobs;

import futures.ListenableFutureImpl;

/** A running worker: job is its outcome future, stopReason why it was stopped (-256 while not stopped). */
public final class WorkerHolder {
    public final ListenableFutureImpl job;
    /**
     * Volatile so a reason set by release is seen on other threads.
     */
    public volatile int stopReason = -256;

    public WorkerHolder(ListenableFutureImpl job) {
        this.job = job;
    }
}
