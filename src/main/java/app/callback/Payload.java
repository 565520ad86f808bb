package app.callback;

/** One update handed to updates.UpdateDispatcher. */
public final class Payload {
    /**
     * The value is stored exactly as given, and null is accepted.
     */
    public final Object value;

    public Payload(Object value) {
        this.value = value;
    }
}
