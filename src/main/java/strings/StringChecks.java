package strings;

public final class StringChecks {
    /** True when s is empty or only whitespace. */
    public static boolean isBlank(String s) {
        // s must not be null. Whitespace is judged by Character.isWhitespace.
        return s.isBlank();
    }
}
