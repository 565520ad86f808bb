package errors;

// A sign-in error about the data the provider returned.
public class DataEvent extends Exception {
    /**
     * Only the message is kept; no cause is attached.
     */
    public DataEvent(String message) {
        super(message);
    }
}
