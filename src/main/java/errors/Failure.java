package errors;

// The failure a sign-in service task ended with.
public class Failure extends Exception {
    /**
     * Only a message is kept; no cause is attached.
     */
    public Failure(String message) {
        super(message);
    }
}
