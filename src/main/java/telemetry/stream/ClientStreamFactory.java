/*
 * Builds a client's stream from its StreamType. Ordinal 0 gets an "events" descriptor and ordinal
 * 1 a "snapshots" descriptor. Either descriptor feeds a StreamPipeline that runs on the given
 * executor. For SNAPSHOT the pipeline is further wrapped in a SnapshotStream, which is stored on
 * the client when it is a ClientSession. The result is typed Object because either the pipeline or
 * the snapshot stream is returned.
 */
package telemetry.stream;

import checks.NullChecks;
import common.StreamFactory;
import errors.UnmatchedBranchException;
import functions.IndexedFunction;
import limits.CountLimit;
import sdk.TelemetryClient;
import snapshots.SnapshotStream;
import streams.ClientAction;
import streams.ClientFunction;
import streams.ContextFunction;
import streams.EventSerializer;
import streams.SnapshotSerializer;
import streams.StreamContext;
import streams.StreamDescriptor;
import streams.StreamPipeline;
import streams.StreamType;

import java.util.concurrent.ExecutorService;

/**
 * Creates the stream for a client by stream type: events go through a pipeline, snapshots
 * through a snapshot stream that wraps the pipeline and is attached to the session.
 */
public final class ClientStreamFactory implements StreamFactory {

	public Object createStream(TelemetryClient adapter, StreamContext context, StreamType type, Object name,
			ExecutorService executorService) {
		// The name must be a String; any other type fails this cast with a ClassCastException.
		String streamName = (String) name;
		// The executor is checked before any descriptor or pipeline is built.
		NullChecks.checkNotNull(executorService, "executor");
		StreamDescriptor descriptor;
		switch (type.ordinal()) {
		case 0:
			// ClientFunction and ClientAction are bound to the adapter with index 1 here and 0 for
			// snapshots; the final argument is the int 4096, where snapshots pass CountLimit(20).
			descriptor = new StreamDescriptor("events", streamName, new IndexedFunction(7), new IndexedFunction(9),
					new IndexedFunction(10), new IndexedFunction(11), new ClientFunction(adapter, 1),
					new ClientAction(adapter, 1), new IndexedFunction(12), new ContextFunction(context, 1),
					EventSerializer.INSTANCE, new IndexedFunction(13), 4096);
			break;
		case 1:
			descriptor = new StreamDescriptor("snapshots", streamName, new IndexedFunction(18), new IndexedFunction(2),
					new IndexedFunction(3), new IndexedFunction(4), new ClientFunction(adapter, 0),
					new ClientAction(adapter, 0), new IndexedFunction(5), new ContextFunction(context, 0),
					SnapshotSerializer.INSTANCE, new IndexedFunction(6),
					new CountLimit(20));
			break;
		default:
			// Any ordinal other than 0 or 1 fails here, before a pipeline is created.
			throw new UnmatchedBranchException();
		}
		StreamPipeline pipeline = new StreamPipeline(adapter, descriptor, executorService);
		if (type == StreamType.SNAPSHOT) {
			SnapshotStream snapshotStream = new SnapshotStream(adapter, pipeline, streamName, executorService);
			// Only a ClientSession keeps a reference to the snapshot stream; other TelemetryClient
			// types still receive it, but nothing is stored.
			ClientSession session = adapter instanceof ClientSession ? (ClientSession) adapter : null;
			if (session != null) {
				session.snapshotStream = snapshotStream;
			}
			// For snapshots the caller gets the wrapper, so the pipeline is reachable only through
			// it.
			return snapshotStream;
		}
		return pipeline;
	}
}
