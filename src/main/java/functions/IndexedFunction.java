package functions;

import sdk.TelemetryClient;

// A stream setting read from the client, picked by index; the event and snapshot streams use
// their own indices for the same settings.
public final class IndexedFunction {
    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }

    public Object apply(TelemetryClient client) {
        // Each setting has two indices, one per stream, such as 7 and 18 for flushAt.
        switch (index) {
            case 7:
            case 18:
                return client.flushAt;
            case 9:
            case 2:
                return client.maxBatchSize;
            case 10:
            case 3:
                return client.flushIntervalSeconds;
            case 11:
            case 4:
                return client.maxRetries;
            case 12:
            case 5:
                return client.dateProvider;
            // An unknown index falls through to key rather than failing.
            default:
                return client.key;
        }
    }
}
