/*
 * Handles three kinds of reply for a ClientSession, chosen by kind. Kind 0 reads identity fields
 * from a map, kind 1 sets the capture mode from a string, and any other kind parses a JSON log
 * record from a stream into a LogRecord. Each field is read with an instanceof check, so a missing
 * or wrongly typed entry becomes null or a default instead of throwing. The incoming value itself
 * is cast without a check.
 */
package app.sessions.bridge;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

import capture.CaptureMode;
import telemetry.stream.ClientSession;
import json.JsonCodec;
import json.MapTypeToken;
import logs.LogRecord;
import logs.Severity;
import parsing.LogParsers;

public final class ReplyHandler implements Function1 {
    public final int kind;
    public final ClientSession owner;

    public ReplyHandler(ClientSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                // owner.identity is replaced as a whole, so a field missing from this map ends up
                // null in the new value instead of keeping its previous contents.
                Map map = (Map) value;
                Object distinctIdValue = map.get("distinctId");
                String distinctId = distinctIdValue instanceof String ? (String) distinctIdValue : null;
                Object identifiedValue = map.get("isIdentifiedId");
                Boolean identified = identifiedValue instanceof Boolean ? (Boolean) identifiedValue : null;
                // A missing or non-Boolean isIdentifiedId counts as false.
                boolean isIdentified = identified != null ? identified.booleanValue() : false;
                Object flagsValue = map.get("featureFlags");
                Map featureFlags = flagsValue instanceof Map ? (Map) flagsValue : null;
                Object payloadsValue = map.get("featureFlagPayloads");
                this.owner.identity = new androidx.work.t_2(distinctId, isIdentified, featureFlags, payloadsValue instanceof Map ? (Map) payloadsValue : null);
                return Unit.INSTANCE;
            }
            case 1: {
                // Matching is exact and case-sensitive. Each case compares the string's hashCode
                // and then confirms the match with equals, so an unrecognised value such as
                // "Always" leaves captureMode as it was.
                String mode = (String) value;
                switch (mode.hashCode()) {
                    case -1414557169:
                        if (mode.equals("always")) {
                            this.owner.captureMode = CaptureMode.ALWAYS;
                            break;
                        }
                        break;
                    case 104712844:
                        if (mode.equals("never")) {
                            this.owner.captureMode = CaptureMode.NEVER;
                            break;
                        }
                        break;
                    case 469793511:
                        if (mode.equals("identifiedOnly")) {
                            this.owner.captureMode = CaptureMode.IDENTIFIED_ONLY;
                            break;
                        }
                        break;
                }
                return Unit.INSTANCE;
            }
            default: {
                InputStream inputStream = (InputStream) value;
                JsonCodec codec = this.owner.codec();
                // The stream is read as UTF-8 through an 8192-character buffer and decoded by the
                // session's Gson into a Map. An empty stream or a JSON null gives a null map, and
                // the handler then returns null instead of a record.
                Map record = (Map) codec.gson.fromJson(new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192), new MapTypeToken().type);
                if (record == null) {
                    return null;
                }
                Object bodyValue = record.get("body");
                String body = bodyValue instanceof String ? (String) bodyValue : null;
                // body is the only required field; without a String body, no record is built.
                if (body == null) {
                    return null;
                }
                Object levelValue = record.get("level");
                String level = levelValue instanceof String ? (String) levelValue : null;
                // A missing level becomes "info". A level that parseSeverity does not recognise
                // (it returns null) also falls back to INFO.
                if (level == null) {
                    level = "info";
                }
                Severity parsedSeverity = LogParsers.parseSeverity(level);
                Severity severity = parsedSeverity == null ? Severity.INFO : parsedSeverity;
                Object attributesValue = record.get("attributes");
                Map attributes = attributesValue instanceof Map ? (Map) attributesValue : null;
                if (attributes == null) {
                    attributes = MapsKt.emptyMap();
                }
                Object timeValue = record.get("timeUnixNano");
                String time = timeValue instanceof String ? (String) timeValue : null;
                // Timestamps stay as strings. Without timeUnixNano,
                // LogParsers.timestampNanos(null) supplies the value, and observedTimeUnixNano
                // falls back to that same value, so both are equal when neither is given.
                String timestampNanos = time == null ? LogParsers.timestampNanos(null) : time;
                Object observedValue = record.get("observedTimeUnixNano");
                String observed = observedValue instanceof String ? (String) observedValue : null;
                String observedTimestampNanos = observed == null ? timestampNanos : observed;
                Object flagKeysValue = record.get("featureFlagKeys");
                List featureFlagKeys = flagKeysValue instanceof List ? (List) flagKeysValue : null;
                if (featureFlagKeys == null) {
                    featureFlagKeys = CollectionsKt.emptyList();
                }
                Object traceFlagsValue = record.get("traceFlags");
                Number number = traceFlagsValue instanceof Number ? (Number) traceFlagsValue : null;
                // Any JSON number is accepted and truncated to an int, so a parsed 1.0 becomes 1
                // and 3.7 becomes 3.
                Integer traceFlags = number != null ? Integer.valueOf(number.intValue()) : null;
                Object traceIdValue = record.get("traceId");
                String traceId = traceIdValue instanceof String ? (String) traceIdValue : null;
                Object spanIdValue = record.get("spanId");
                String spanId = spanIdValue instanceof String ? (String) spanIdValue : null;
                Object recordDistinctIdValue = record.get("distinctId");
                String recordDistinctId = recordDistinctIdValue instanceof String ? (String) recordDistinctIdValue : null;
                Object sessionIdValue = record.get("sessionId");
                String sessionId = sessionIdValue instanceof String ? (String) sessionIdValue : null;
                Object screenNameValue = record.get("screenName");
                String screenName = screenNameValue instanceof String ? (String) screenNameValue : null;
                Object appStateValue = record.get("appState");
                // The optional string fields (traceId, spanId, distinctId, sessionId, screenName,
                // appState) stay null when absent, while attributes and featureFlagKeys become
                // empty instead.
                return new LogRecord(body, severity, attributes, traceId, spanId, traceFlags, recordDistinctId, sessionId, screenName, featureFlagKeys, appStateValue instanceof String ? (String) appStateValue : null, timestampNanos, observedTimestampNanos);
            }
        }
    }
}
