package u2;

import v2.a_2;
import v2.l_2;

/** Ends a capture: tells whether the screen changed while it ran (a walk invalidated it or is still running). */
public final class i_2 {
    public final l_2 state;
    public final a_2 entry;

    public i_2(l_2 state, a_2 entry) {
        this.state = state;
        this.entry = entry;
    }

    public Object a() {
        synchronized (state.i) {
            if (state.k == entry) {
                state.k = null;
            }
            return entry.d || entry.e > 0;
        }
    }
}
