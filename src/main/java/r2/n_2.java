package r2;

import z2.o0_2;

public final class n_2 {
    public final Flag v;
    public final o0_2 R;

    public n_2(Flag v, o0_2 R) {
        this.v = v;
        this.R = R;
    }

    public static final class Flag {
        public final boolean a;

        public Flag(boolean a) {
            this.a = a;
        }
    }
}
