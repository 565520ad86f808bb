package snapshots;

import java.util.concurrent.ExecutorService;

import sdk.TelemetryClient;
import streams.StreamPipeline;
import telemetry.stream.ClientSession;

// Snapshots over a pipeline: the latest one is kept on the session, the queueing runs off the caller's thread.
public final class SnapshotStream {
    public final TelemetryClient client;
    public final StreamPipeline pipeline;
    public final String name;
    public final ExecutorService executor;

    public SnapshotStream(TelemetryClient client, StreamPipeline pipeline, String name, ExecutorService executor) {
        this.client = client;
        this.pipeline = pipeline;
        this.name = name;
        this.executor = executor;
    }

    public void add(Object snapshot) {
        // Only a ClientSession keeps the latest snapshot; other clients just queue it.
        if (client instanceof ClientSession) {
            ((ClientSession) client).cache = new SnapshotCache(snapshot);
        }
        // The cache is set on the caller's thread before queueing, so it updates even when the
        // pipeline drops the item.
        executor.execute(() -> pipeline.add(snapshot));
    }
}
