package helpers;

/** The outcome of a call to Dart: a value, or a failure with its error. */
public final class CallResult {
    public final boolean failed;
    public final Throwable error;
    public final Object value;

    /**
     * The constructor checks nothing; failed decides whether error or value applies.
     */
    public CallResult(boolean failed, Throwable error, Object value) {
        this.failed = failed;
        this.error = error;
        this.value = value;
    }
}
