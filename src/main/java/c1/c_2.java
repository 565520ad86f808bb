package c1;

// A pair.
public final class c_2 {
    public final Object l;
    public final Object m;

    public c_2(Object l, Object m) {
        this.l = l;
        this.m = m;
    }
}
