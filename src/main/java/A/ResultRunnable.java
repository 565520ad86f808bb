package A;

import M.ProviderCallback;
import M.ProviderException;
import N.ProviderError;
import N.ProviderResult;
import T.ProviderController;

// Hands a provider outcome to a callback; runs on the executor it is posted to.
public final class ResultRunnable implements Runnable {
    /**
     * target is a ProviderCallback for kinds 5 and 6, and a ProviderController for every other
     * kind.
     */
    public final Object target;
    public final Object value;
    public final int kind;

    public ResultRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind decides how target and value are cast, so a mismatched pair fails with
        // ClassCastException when run.
        switch (kind) {
            case 5:
                ((ProviderCallback) target).onResult((ProviderResult) value);
                break;
            // Only the exception's message reaches the callback, wrapped in a ProviderError.
            case 6:
                ((ProviderCallback) target).onResult(new ProviderError(((ProviderException) value).getMessage()));
                break;
            default:
                // 8 and 14: the failure goes to the controller's own callback.
                ((ProviderController) target).callback.onResult(new ProviderError(((ProviderException) value).getMessage()));
        }
    }
}
