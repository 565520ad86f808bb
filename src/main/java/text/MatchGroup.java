package text;

import ranges.Range;

/** The text a regex group matched and where it lies. */
public final class MatchGroup {
    public final String value;
    public final Range range;

    /**
     * Value and range are stored as given; neither is checked.
     */
    public MatchGroup(String value, Range range) {
        this.value = value;
        this.range = range;
    }
}
