package M;

// A failure reported by the credential provider.
public class ProviderException extends Exception {
    /**
     * Only the message reaches callbacks, because ResultRunnable wraps it in a ProviderError.
     */
    public ProviderException(String message) {
        super(message);
    }
}
