package T;

import M.ProviderCallback;
import java.util.concurrent.Executor;

// A provider controller: its callback and the executor it is answered on.
public class ProviderController {
    /**
     * ResultRunnable reports failures here for every kind other than 5 and 6.
     */
    public final ProviderCallback callback;
    public final Executor executor;

    public ProviderController(ProviderCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }
}
