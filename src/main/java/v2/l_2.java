package v2;

/** The draw-time walk state of one window. */
public final class l_2 {
    // A walk has run.
    public boolean a;
    public long n;
    // The capture waits for an animation to end.
    public boolean b;
    // Closed: no more deferring or checking.
    public final boolean c;
    // Work out deferral even for views the walker accepts.
    public final boolean d;
    public final Object i = new Object();
    public a_2 k;

    public l_2(boolean c, boolean d) {
        this.c = c;
        this.d = d;
    }
}
