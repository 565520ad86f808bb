package u2;

import java.util.ArrayList;
import java.util.Collection;
import v2.IntStack;

/** What a mask walk found, against the baseline rects. */
public final class MaskRecorder {
    public final Collection rects = new ArrayList();
    // The walk cannot vouch for the masks (cut short).
    public boolean incomplete;
    // A masked view was found.
    public boolean found;
    /**
     * Rects to compare against. When null nothing is compared, so moved stays false.
     */
    public ArrayList baseline;
    // Masked views seen.
    public int count;
    // A masked view's rect differs from the baseline.
    public boolean moved;
    /**
     * The walk stack; when it overflows, incomplete is set.
     */
    public final IntStack stack;

    public MaskRecorder(IntStack stack) {
        this.stack = stack;
    }
}
