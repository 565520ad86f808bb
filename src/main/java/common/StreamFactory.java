/*
 * Single-method factory that builds a stream object from a client, context, stream type, name and
 * executor.
 */
package common;

import java.util.concurrent.ExecutorService;

import sdk.TelemetryClient;
import streams.StreamContext;
import streams.StreamType;

public interface StreamFactory {
    Object createStream(TelemetryClient client, StreamContext context, StreamType type, Object name,
            ExecutorService executor);
}
