/*
 * Gives a new random version 4 UUID as a 36-character string.
 */
package ids;

import java.util.UUID;

public final class IdGenerator {
    public static String next() {
        return UUID.randomUUID().toString();
    }
}
