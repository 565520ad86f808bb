/*
 * Builds an error object by passing code, message and details to ErrorReporter.report.
 */
package bridge;

import reporting.ErrorReporter;

public final class ErrorFactory {
    public static Object createError(String code, String message, String details) {
        return ErrorReporter.report(code, message, details);
    }
}
