/*
 * Holds one log record's fields exactly as given, for the logs payload; every field is final and
 * set only by the constructor, which checks none of them.
 */
package logs;

import java.util.List;
import java.util.Map;

// One log line from Dart, as sent in the logs payload.
public final class LogRecord {
    public final String body;
    /**
     * Severity supplies both the numeric level and its text.
     */
    public final Severity severity;
    /**
     * Raw Map and List types, so their keys, values and items are not type-checked.
     */
    public final Map attributes;
    public final String traceId;
    public final String spanId;
    /**
     * traceId, spanId and flags tie the record to a trace; flags is a boxed Integer, so it can be
     * null.
     */
    public final Integer flags;
    public final String distinctId;
    public final String sessionId;
    public final String screenName;
    public final List featureFlags;
    public final String appState;
    /**
     * Both times are held as strings rather than numeric types.
     */
    public final String timeUnixNano;
    public final String observedTimeUnixNano;

    public LogRecord(String body, Severity severity, Map attributes, String traceId, String spanId, Integer flags,
            String distinctId, String sessionId, String screenName, List featureFlags, String appState,
            String timeUnixNano, String observedTimeUnixNano) {
        this.body = body;
        this.severity = severity;
        this.attributes = attributes;
        this.traceId = traceId;
        this.spanId = spanId;
        this.flags = flags;
        this.distinctId = distinctId;
        this.sessionId = sessionId;
        this.screenName = screenName;
        this.featureFlags = featureFlags;
        this.appState = appState;
        this.timeUnixNano = timeUnixNano;
        this.observedTimeUnixNano = observedTimeUnixNano;
    }
}
