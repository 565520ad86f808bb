/*
 * Holds one regex Matcher, which carries its own position and groups.
 */
package matching;

import java.util.regex.Matcher;

public final class MatcherState {
    public final Matcher matcher;

    public MatcherState(Matcher matcher) {
        this.matcher = matcher;
    }
}
