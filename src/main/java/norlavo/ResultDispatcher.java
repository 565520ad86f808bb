package norlavo;

import M.ProviderCallback;
import N.ProviderError;
import N.ProviderResult;

public final class ResultDispatcher implements Runnable {
    public final ProviderCallback target;
    public final ProviderResult data;

    public final int kind;

    @Override
    public final void run() {
        // Kind 0 forwards data as is, even null; any other kind replaces a null result with a ProviderError
        // error.
        switch (kind) {
            case 0:
                target.onResult(data);
                return;
            default:
                ProviderResult result = data;

                // A missing result is reported as an error value instead.
                ProviderResult delivered = result != null ? result
                        : new ProviderError(
                        "No provider data returned");
                target.onResult(delivered);
                return;
        }
    }

    public ResultDispatcher(final ProviderCallback callback, final ProviderResult result, final int kind) {
        super();
        this.kind = kind;
        target = callback;
        data = result;
    }
}
