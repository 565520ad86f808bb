package common;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.jalvovia.ContentType;

public final class BitmapRotator {
    public static List wrapInList(Map map) {
        // An immutable one-element list that holds the map itself, not a copy.
        return Collections.singletonList(map);
    }

    // Throws IllegalArgumentException when the text is not a content type.
    public static ContentType parseContentType(String text) {
        return new ContentType(text);
    }
}
