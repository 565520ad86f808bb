package v2;

import java.util.ArrayList;

/** A capture in progress, checked by the draw-time mask walks (norlavo.DispatchTask kind 3). */
public final class PendingCapture {
    public final CaptureKey key;
    // Mask rects taken with the capture; null when there are none to check against.
    public final ArrayList rects;
    // The screen changed under the capture.
    public boolean invalidated;
    /**
     * Walks still running for this capture; CaptureEnd treats any above 0 as a change.
     */
    public int walksInFlight;

    public PendingCapture(CaptureKey key, ArrayList rects) {
        this.key = key;
        this.rects = rects;
    }
}
