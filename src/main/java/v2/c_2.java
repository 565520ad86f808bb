package v2;

// Int stack of a view walk: a[0..b) are the child indices taken at each depth; c = it ran out of room.
public final class c_2 {
    public final int[] a;
    public int b;
    public boolean c;

    public c_2(int size) {
        a = new int[size];
    }
}
