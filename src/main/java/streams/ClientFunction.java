package streams;

import capture.CaptureMode;
import sdk.TelemetryClient;

// Whether the client takes items on this stream now: kind 1 events, kind 0 snapshots.
public final class ClientFunction {
    public final TelemetryClient client;
    public final int kind;

    public ClientFunction(TelemetryClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    public boolean enabled() {
        // Opting out turns off both streams, whatever the capture mode.
        if (client.optOut) {
            return false;
        }
        if (kind != 0) {
            return true;
        }
        // Snapshots follow the capture mode set from Dart.
        CaptureMode mode = client.captureMode;
        // IDENTIFIED_ONLY needs an identity that is identified, and a null identity counts as not
        // identified.
        return mode != CaptureMode.NEVER
                && (mode != CaptureMode.IDENTIFIED_ONLY || client.identity != null && client.identity.isIdentified);
    }
}
