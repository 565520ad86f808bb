package v2;

import java.util.ArrayList;

/** A capture in progress, checked by the draw-time mask walks (norlavo.DispatchTask kind 3). */
public final class a_2 {
    public final e_2 a;
    // Mask rects taken with the capture; null when there are none to check against.
    public final ArrayList c;
    // Invalidated: the screen changed under the capture.
    public boolean d;
    // Walks in flight.
    public int e;

    public a_2(e_2 a, ArrayList c) {
        this.a = a;
        this.c = c;
    }
}
