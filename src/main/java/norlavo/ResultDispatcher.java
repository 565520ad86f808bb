package norlavo;

import N.e_2;
import N.f_2;

public final class ResultDispatcher implements Runnable {
    public final M.d_2 target;
    public final f_2 data;

    public final int kind;

    @Override
    public final void run() {
        // Kind 0 forwards data as is, even null; any other kind replaces a null result with an e_2
        // error.
        switch (kind) {
            case 0:
                target.i(data);
                return;
            default:
                f_2 result = data;

                // A missing result is reported as an error value instead.
                f_2 delivered = result != null ? result
                        : new e_2(
                        "No provider data returned");
                target.i(delivered);
                return;
        }
    }

    public ResultDispatcher(final M.d_2 callback, final f_2 result, final int kind) {
        super();
        this.kind = kind;
        target = callback;
        data = result;
    }
}
