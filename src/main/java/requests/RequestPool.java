package requests;

import java.util.HashMap;
import java.util.HashSet;

// Waiting and running requests, and the live results cached by key. Callers lock the pool.
public final class RequestPool {
    public final HashSet<RequestQueueItem> running = new HashSet<>();
    public final HashSet<RequestQueueItem> waiting = new HashSet<>();
    public final HashMap<Object, ResultHolder> resultsByKey = new HashMap<>();

    // Caches a running request's result under its key while its connection is active; the request
    // scheduled first keeps the key.
    public void schedule(RequestQueueItem request) {
        ResultHolder result = request.result;
        // A result with no key, no token or a closed connection is never cached. The token's owner
        // must be a ConnectionState or the cast fails.
        if (result != null && result.getKey() != null && result.token != null
                && ((ConnectionState) result.token.owner).isActive()) {
            resultsByKey.putIfAbsent(result.getKey(), result);
        }
    }
}
