package u2;

import v2.PendingCapture;
import v2.WalkState;

/** Ends a capture: tells whether the screen changed while it ran (a walk invalidated it or is still running). */
public final class CaptureEnd {
    public final WalkState state;
    public final PendingCapture entry;

    public CaptureEnd(WalkState state, PendingCapture entry) {
        this.state = state;
        this.entry = entry;
    }

    public Object finish() {
        synchronized (state.lock) {
            // Pending is cleared only while it is still this entry, so a newer capture is left in
            // place.
            if (state.pending == entry) {
                state.pending = null;
            }
            // This is read under the same lock as the clear, in one step.
            return entry.invalidated || entry.walksInFlight > 0;
        }
    }
}
