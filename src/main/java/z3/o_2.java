package z3;

/** A mutable reference to one value. */
public final class o_2 {
    public Object k;

    public o_2(Object k) {
        this.k = k;
    }
}
