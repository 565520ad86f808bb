package errors;

// A sign-in error as the app's callback receives it.
public class StatusEvent extends Exception {
    /**
     * Only the message is passed on; no cause is attached.
     */
    public StatusEvent(String message) {
        super(message);
    }
}
