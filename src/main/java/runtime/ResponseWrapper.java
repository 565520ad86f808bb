package runtime;

// A value captured for a later callback (like Kotlin's Ref.ObjectRef); set until it is used.
public final class ResponseWrapper {
    /**
     * The value is left mutable so the callback can clear or replace it after use.
     */
    public Object value;

    public ResponseWrapper(Object value) {
        this.value = value;
    }
}
