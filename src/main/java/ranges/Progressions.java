package ranges;

import kotlin.ranges.IntProgression;

public final class Progressions {
    // The last value start + k * step reaches without passing end (end itself when start is past it).
    public static int lastElement(int start, int end, int step) {
        // (0, 10, 3) gives 9; step 0 throws IllegalArgumentException.
        return IntProgression.Companion.fromClosedRange(start, end, step).getLast();
    }
}
