/*
 * A sink for error messages, each passed as one string.
 */
package logging;

public interface Logger {
    void error(String message);
}
