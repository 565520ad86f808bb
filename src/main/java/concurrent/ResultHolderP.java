package concurrent;

import futures.ListenableFutureImpl;

/** The settable future that holds a delegate worker's result, to which a worker's own future is chained. */
public final class ResultHolderP extends ListenableFutureImpl {
}
