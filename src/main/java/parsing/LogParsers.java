package parsing;

import java.time.Instant;

import logs.Severity;

public final class LogParsers {
    // Level names as Dart sends them ("warn", "error", ...), any case; unknown names give null.
    public static Severity parseSeverity(String level) {
        // The first match wins; a null level matches nothing and gives null.
        for (Severity severity : Severity.values()) {
            if (severity.text.equalsIgnoreCase(level)) {
                return severity;
            }
        }
        return null;
    }

    // Nanoseconds since the epoch as a string; null means now.
    public static String timestampNanos(Instant at) {
        Instant time = at != null ? at : Instant.now();
        // 2 s and 5 ns after the epoch give "2000000005".
        return String.valueOf(time.getEpochSecond() * 1_000_000_000L + time.getNano());
    }
}
