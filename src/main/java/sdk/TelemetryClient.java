/*
 * Holds a telemetry client's name, API key and mutable settings, and builds its streams through
 * the given factory, passing itself and its name. The capture mode, opt-out flag, identity and
 * batching numbers are public, mutable fields. A StreamPipeline reads its settings through the
 * client on each add and flush rather than copying them once, so a change here applies to the next
 * call.
 */
package sdk;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

import api.DateProvider;
import capture.CaptureMode;
import com.google.gson.Gson;
import common.StreamFactory;
import config.ServiceConfig;
import core.version.Logger;
import json.JsonCodec;
import properties.ObservableProperties;
import streams.StreamContext;
import streams.StreamType;

// The SDK client: its settings and the state set from Dart.
public class TelemetryClient {
    public final String name;
    public final String key;
    public final StreamFactory streamFactory;
    public final Logger logger;
    public final DateProvider dateProvider = new DateProvider();
    private final JsonCodec codec = new JsonCodec(new Gson());
    /**
     * Starts as an empty map with every other part null until something replaces the whole config.
     */
    public ServiceConfig config = new ServiceConfig(new LinkedHashMap(), null, null, null);
    public ObservableProperties observableProperties;
    public androidx.work.t_2 identity;
    /**
     * ALWAYS lets snapshots through; ClientFunction blocks them under NEVER, and under
     * IDENTIFIED_ONLY unless the identity is identified.
     */
    public CaptureMode captureMode = CaptureMode.ALWAYS;
    /**
     * When true, ClientFunction reports every stream disabled, events and snapshots alike, so
     * StreamPipeline.add drops items before serializing them.
     */
    public boolean optOut;
    // Stream settings, read through the streams' IndexedFunctions.
    public int flushAt = 20;
    public int maxBatchSize = 50;
    public int flushIntervalSeconds = 30;
    public int maxRetries = 3;

    public TelemetryClient(String name, String key, StreamFactory streamFactory) {
        this.name = name;
        this.key = key;
        this.streamFactory = streamFactory;
        // The logger is named after the client, the same name its streams are created with.
        this.logger = new Logger(name);
    }

    public JsonCodec codec() {
        return codec;
    }

    // The client's stream of the given type, named after the client.
    public Object stream(StreamContext context, StreamType type, ExecutorService executor) {
        return streamFactory.createStream(this, context, type, name, executor);
    }
}
