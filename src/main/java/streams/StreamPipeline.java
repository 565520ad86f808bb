package streams;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import api.DateProvider;
import sdk.TelemetryClient;

// Queues a stream's items and sends them in batches on the executor.
public final class StreamPipeline {
    // One timer for every pipeline; it only hands a due flush to the pipeline's executor.
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stream-timer");
        // The thread is a daemon so the shared timer never keeps the process alive.
        thread.setDaemon(true);
        return thread;
    });
    public final TelemetryClient client;
    public final StreamDescriptor descriptor;
    public final ExecutorService executor;
    public final ArrayDeque<Object> queue = new ArrayDeque<>();
    /**
     * This starts at creation, so the first interval is counted from then.
     */
    private long lastFlush;
    /**
     * This counts failed sends of the batch being retried, and is reset by a success or a drop.
     */
    private int failures;
    /**
     * True while a timed flush is pending, so that at most one is scheduled at a time.
     */
    private boolean timed;

    public StreamPipeline(TelemetryClient client, StreamDescriptor descriptor, ExecutorService executor) {
        this.client = client;
        this.descriptor = descriptor;
        this.executor = executor;
        this.lastFlush = now();
    }

    private int setting(functions.IndexedFunction function) {
        // Every setting must yield an Integer.
        return (Integer) function.apply(client);
    }

    private long now() {
        return ((DateProvider) descriptor.clock.apply(client)).currentTimeMillis();
    }

    // Under the queue's lock: a flush runs after the delay even if nothing more is added.
    private void timeFlush(long delay) {
        if (!timed) {
            timed = true;
            TIMER.schedule(() -> executor.execute(this::flush), delay, TimeUnit.MILLISECONDS);
        }
    }

    // A full queue drops its oldest item; enough items, or enough time since the last flush, start one.
    public void add(Object item) {
        // A disabled stream drops the item before serializing it, so nothing is queued.
        if (!descriptor.enabled.enabled()) {
            return;
        }
        // The item is serialized outside the lock so that a slow item does not hold up other adds.
        Object json = descriptor.serializer.serialize(item);
        boolean flush;
        synchronized (queue) {
            // With a limit of 100, the 101st item drops the first one.
            if (queue.size() >= descriptor.maxQueueSize.max) {
                queue.poll();
                descriptor.log.log(descriptor.prefix + " queue is full, the oldest item was dropped.");
            }
            queue.add(json);
            // For example, with a 30 s interval and the last flush 20 s ago, due is 10000 ms.
            long due = lastFlush + setting(descriptor.flushIntervalSeconds) * 1000L - now();
            // With a flushAt of 20, the 20th queued item starts a flush.
            flush = queue.size() >= setting(descriptor.flushAt) || due <= 0;
            if (!flush) {
                // When a timed flush is already pending, it is kept and not moved.
                timeFlush(due);
            }
        }
        if (flush) {
            // The flush is submitted after the lock is released.
            executor.execute(this::flush);
        }
    }

    // Sends one batch; a failed batch goes back to the queue until it has failed maxRetries times.
    public void flush() {
        List<Object> batch = new ArrayList<>();
        synchronized (queue) {
            // For example, with 120 items queued and a maximum of 50, this flush takes 50 and
            // leaves 70.
            int max = setting(descriptor.maxBatchSize);
            while (batch.size() < max && !queue.isEmpty()) {
                batch.add(queue.poll());
            }
            // This is reset even for an empty queue, so the next interval counts from here.
            lastFlush = now();
            // Cleared so that a later add or the check below can time the next flush.
            timed = false;
        }
        if (batch.isEmpty()) {
            return;
        }
        Map payload = new LinkedHashMap();
        payload.put("api_key", descriptor.apiKey.apply(client));
        payload.put("batch", batch);
        try {
            descriptor.send.send(payload);
            // A success resets the count for the next batch.
            failures = 0;
            descriptor.log.log(descriptor.prefix + " sent " + batch.size() + " items.");
        } catch (Throwable t) {
            descriptor.log.log(descriptor.prefix + " send failed: " + t + '.');
            // With maxRetries 3, a batch is sent up to 4 times.
            if (++failures <= setting(descriptor.maxRetries)) {
                synchronized (queue) {
                    // Items are pushed back last to first, so the batch keeps its order at the
                    // head of the queue.
                    for (int i = batch.size() - 1; i >= 0; i--) {
                        queue.addFirst(batch.get(i));
                    }
                }
            } else {
                // The batch is dropped; the next one gets its own retries.
                failures = 0;
            }
        }
        synchronized (queue) {
            if (!queue.isEmpty()) {
                // Items left over, or a batch put back, go out one interval later rather than at
                // once.
                timeFlush(setting(descriptor.flushIntervalSeconds) * 1000L);
            }
        }
    }
}
