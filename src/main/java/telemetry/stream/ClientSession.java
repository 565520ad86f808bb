package telemetry.stream;

import sdk.TelemetryClient;
import snapshots.SnapshotCache;
import snapshots.SnapshotStream;

/**
 * Telemetry client that keeps its snapshot stream, cached snapshot data and state flags.
 */
public final class ClientSession extends TelemetryClient {

	/**
	 * Kind 0 of the attributes provider returns this cache's data, so it must be set before that
	 * provider is read.
	 */
	public SnapshotCache cache;
	/**
	 * Set by the stream factory when a snapshot stream is built for this session; null until then.
	 */
	public SnapshotStream snapshotStream;
	public boolean paused;
	public boolean connected;
	public boolean closed;

	public ClientSession(String name, String key, ClientStreamFactory factory) {
		super(name, key, factory);
	}
}
