/*
 * Joins a then b with String.concat; neither may be null.
 */
package format;

public final class StringJoin {
    public static String concat(String a, String b) {
        return a.concat(b);
    }
}
