/*
 * Parses a media type string in one pass. The type/subtype pair must open the text; each later
 * parameter is then matched in place, starting where the previous match ended. Type and subtype
 * are lowercased, the original text is kept for toString, and parameters land in one flat array.
 */
package net.jalvovia;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// A media type such as "text/plain; charset=utf-8": type, subtype and parameters.
public class MediaType {
    static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    public static final Pattern TYPE_SUBTYPE = Pattern.compile(TOKEN + "/" + TOKEN);
    /**
     * Matches a semicolon, spaces, then an optional name=value whose value is a token or a
     * double-quoted string; because that part is optional, a bare ";" also matches.
     */
    static final Pattern PARAMETER = Pattern.compile(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|\"([^\"]*)\"))?");

    public final String mediaType;
    public final String type;
    public final String subtype;
    // parameter names and values, alternating
    public final String[] namesAndValues;

    // Throws IllegalArgumentException when the text is not a media type.
    public MediaType(String text) {
        Matcher typeSubtype = TYPE_SUBTYPE.matcher(text);
        // lookingAt anchors at the start but allows trailing text, which the parameter loop then
        // consumes.
        if (!typeSubtype.lookingAt()) {
            throw new IllegalArgumentException("No subtype found for: \"" + text + "\"");
        }
        mediaType = text;
        // Locale.US keeps the lowercasing the same whatever the device language.
        type = typeSubtype.group(1).toLowerCase(Locale.US);
        subtype = typeSubtype.group(2).toLowerCase(Locale.US);
        ArrayList<String> parameters = new ArrayList<>();
        Matcher parameter = PARAMETER.matcher(text);
        // Each match must start where the previous one ended; "text/plain x" leaves " x", which
        // has no ";", so it fails and throws.
        for (int s = typeSubtype.end(); s < text.length(); s = parameter.end()) {
            parameter.region(s, text.length());
            if (!parameter.lookingAt()) {
                throw new IllegalArgumentException("Parameter is not formatted correctly: \"" + text.substring(s) + "\" for: \"" + text + "\"");
            }
            String name = parameter.group(1);
            if (name == null) {
                // A bare ";" with no name adds nothing to the parameters.
                continue;
            }
            String token = parameter.group(2);
            String value;
            if (token == null) {
                value = parameter.group(3);
            } else if (token.startsWith("'") && token.endsWith("'") && token.length() > 2) {
                value = token.substring(1, token.length() - 1);
            } else {
                value = token;
            }
            parameters.add(name);
            parameters.add(value);
        }
        namesAndValues = parameters.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
