/*
 * OpenTelemetry severity levels, whose numbers step by 4; text is the constant's name, so WARN
 * gives 13 and "WARN".
 */
package logs;

// OpenTelemetry severities: number and text.
public enum Severity {
    TRACE(1), DEBUG(5), INFO(9), WARN(13), ERROR(17), FATAL(21);

    public final int number;
    public final String text;

    Severity(int number) {
        this.number = number;
        this.text = name();
    }
}
