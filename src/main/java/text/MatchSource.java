package text;

import matching.MatcherState;

/** A regex match whose groups are read through its matcher. */
public final class MatchSource {
    public final MatcherState matcherState;

    /**
     * Keeps the matcher state as given; groups are read through it.
     */
    public MatchSource(MatcherState matcherState) {
        this.matcherState = matcherState;
    }
}
