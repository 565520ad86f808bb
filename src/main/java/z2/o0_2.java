package z2;

import java.util.concurrent.atomic.AtomicBoolean;

import r2.n_2;

/** A client of an instance: i is set once it has started. */
public final class o0_2 {
    public final AtomicBoolean i = new AtomicBoolean();
    public final boolean J;
    public final boolean G;
    public final n_2 a_3;

    public o0_2(n_2 a_3, boolean J, boolean G) {
        this.a_3 = a_3;
        this.J = J;
        this.G = G;
    }
}
