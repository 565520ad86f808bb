/*
 * A result carrying the message of a failed provider call.
 */
package N;

// An error result.
public class ProviderError extends ProviderResult {
    public final String message;

    public ProviderError(String message) {
        this.message = message;
    }
}
