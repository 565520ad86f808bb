package net.jalvovia;

import java.util.regex.Pattern;

// A request body's content type, parsed as a MediaType.
public final class ContentType extends MediaType {
    /**
     * Exposes MediaType's type/subtype pattern under a public name.
     */
    public static final Pattern typePattern = TYPE_SUBTYPE;

    public ContentType(String text) {
        super(text);
    }
}
