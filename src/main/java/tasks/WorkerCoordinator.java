package tasks;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.ListenableFutureImpl;

/** Asks a worker for its foreground info unless the job is cancelled (CallbackRunnable kind 19). */
public final class WorkerCoordinator {
    public final ListenableFutureImpl job;
    public final ConstraintTrackingWorker delegate;

    /**
     * Pairs the job whose cancellation is checked with the worker asked; both are only stored.
     */
    public WorkerCoordinator(ListenableFutureImpl job, ConstraintTrackingWorker delegate) {
        this.job = job;
        this.delegate = delegate;
    }
}
