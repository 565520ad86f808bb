package info;

/** A value handed on to a function, wrapped. */
public final class Envelope {
    public final Object value;

    /**
     * The value is kept as given, null included.
     */
    public Envelope(Object value) {
        this.value = value;
    }
}
