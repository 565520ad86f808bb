package u2;

import java.util.ArrayList;
import java.util.Collection;

/** What a mask walk found, against the baseline rects f. */
public final class o_2 {
    public final Collection c = new ArrayList();
    // The walk cannot vouch for the masks (cut short).
    public boolean d;
    // A masked view was found.
    public boolean e;
    public ArrayList f;
    // Masked views seen.
    public int g;
    // A masked view's rect differs from the baseline.
    public boolean h;
    public final v2.c_2 k;

    public o_2(v2.c_2 k) {
        this.k = k;
    }
}
