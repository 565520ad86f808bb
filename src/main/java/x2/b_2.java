package x2;

import r2.n_2;

public final class b_2 {
    public final n_2 k;

    public b_2(n_2 k) {
        this.k = k;
    }
}
