package z2;

import r2.n_2;

public final class w0_2 {
    public final n_2 k;

    public w0_2(n_2 k) {
        this.k = k;
    }
}
