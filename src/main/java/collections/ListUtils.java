/*
 * Gives a fixed-size list: set works, add or remove throw.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    public static List listOf(Object first, Object second) {
        return Arrays.asList(first, second);
    }
}
