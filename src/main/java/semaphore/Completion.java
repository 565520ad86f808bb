package semaphore;

import java.util.concurrent.CompletableFuture;

/** Done once complete(value) is called; waiters then get the value. */
public final class Completion extends CompletableFuture<Object> {
}
