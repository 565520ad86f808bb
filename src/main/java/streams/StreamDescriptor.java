/*
 * Bundles what a StreamPipeline needs for one stream: client settings for batching and retries,
 * the enabled check, logger, clock, sender, serializer, API key source and a queue limit. It only
 * stores them; StreamPipeline applies them on each add and flush.
 */
package streams;

import functions.IndexedFunction;
import limits.CountLimit;

// How one stream queues and sends its items.
public final class StreamDescriptor {
    public final String name;
    /**
     * Starts the pipeline's log lines, as in the queue-full and send-failed messages.
     */
    public final String prefix;
    public final IndexedFunction flushAt;
    public final IndexedFunction maxBatchSize;
    public final IndexedFunction flushIntervalSeconds;
    public final IndexedFunction maxRetries;
    public final ClientFunction enabled;
    public final ClientAction log;
    public final IndexedFunction clock;
    public final ContextFunction send;
    public final EventSerializer serializer;
    public final IndexedFunction apiKey;
    public final CountLimit maxQueueSize;

    public StreamDescriptor(String name, String prefix, IndexedFunction flushAt, IndexedFunction maxBatchSize,
            IndexedFunction flushIntervalSeconds, IndexedFunction maxRetries, ClientFunction enabled, ClientAction log,
            IndexedFunction clock, ContextFunction send, EventSerializer serializer, IndexedFunction apiKey,
            Object maxQueueSize) {
        this.name = name;
        this.prefix = prefix;
        this.flushAt = flushAt;
        this.maxBatchSize = maxBatchSize;
        this.flushIntervalSeconds = flushIntervalSeconds;
        this.maxRetries = maxRetries;
        this.enabled = enabled;
        this.log = log;
        this.clock = clock;
        this.send = send;
        this.serializer = serializer;
        this.apiKey = apiKey;
        // A plain count or a CountLimit
        this.maxQueueSize = maxQueueSize instanceof CountLimit ? (CountLimit) maxQueueSize
                : new CountLimit((Integer) maxQueueSize);
    }
}
