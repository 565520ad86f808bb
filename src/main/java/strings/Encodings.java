/*
 * UTF-8, the charset BodyWriter encodes request bodies in.
 */
package strings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Encodings {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
