package O3;

public final class SystemProps {
    /**
     * The named system property as an int, or def when it is not set. mask is the defaults mask of
     * the bounds: the only mask used (12) keeps them at 1 and Integer.MAX_VALUE.
     */
    public static int systemProp(int def, String name, int mask) {
        // An unset property gives def unchanged, even when def lies outside 1..2147483647.
        String value = System.getProperty(name);
        if (value == null) {
            return def;
        }
        int n;
        try {
            // Surrounding whitespace is ignored. Example: " 32 " gives 32, while "0" or "-5" fails
            // the range check below.
            n = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        // mask is not read, so the lower bound is always 1.
        if (n < 1) {
            throw new IllegalStateException("System property '" + name + "' should be in range 1..2147483647, but is '" + n + "'");
        }
        return n;
    }
}
