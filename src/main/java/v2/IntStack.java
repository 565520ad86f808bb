package v2;

// Int stack of a view walk: values[0..size) are the child indices taken at each depth; overflowed = it
// ran out of room.
public final class IntStack {
    public final int[] values;
    public int size;
    public boolean overflowed;

    /**
     * The argument is the capacity, which is the maximum depth; size starts at 0.
     */
    public IntStack(int size) {
        values = new int[size];
    }
}
