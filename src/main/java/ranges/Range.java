package ranges;

/** A range of ints from start to end. */
public final class Range {
    /**
     * Nothing checks start against end; either order is kept.
     */
    public final int start;
    public final int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
