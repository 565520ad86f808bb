package s2;

import core.version.Logger;

/** SDK config: its logger and the SDK name. */
public final class d_2 {
    public final Logger E;
    public final Object H;

    public d_2(Logger E, Object H) {
        this.E = E;
        this.H = H;
    }
}
