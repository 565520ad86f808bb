package text;

public final class Strings {
    // Parameter names ignore case.
    public static boolean namesEqual(String a, String b) {
        // Throws if a is null; a null b gives false.
        return a.equalsIgnoreCase(b);
    }
}
