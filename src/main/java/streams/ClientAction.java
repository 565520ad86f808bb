package streams;

import sdk.TelemetryClient;

// Logs a stream's news through the client's logger: kind 1 events, kind 0 snapshots.
public final class ClientAction {
    public final TelemetryClient client;
    public final int kind;

    public ClientAction(TelemetryClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    public void log(String message) {
        // Any kind other than 0 is logged as events.
        client.logger.log((kind == 0 ? "Snapshots: " : "Events: ") + message);
    }
}
