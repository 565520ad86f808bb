package z2;

import T3.q_2;

// Holds a q_2 value.
public final class C_2 {
    public final q_2 c;

    public C_2(q_2 c) {
        this.c = c;
    }
}
