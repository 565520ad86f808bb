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
        // Kind 0 forwards data as is, even null; any other kind replaces a null result with a
        // ProviderError.
        switch (kind) {
            case 0:
                target.onResult(data);
                return;
            default:
                // A missing result is reported as an error value instead.
                target.onResult(data != null ? data
                        : new ProviderError(
                        "No provider data returned"));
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
