package replay;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import support.ContextHolder;
import telemetry.stream.ClientSession;

/** Session replay of the app's windows: one ViewRecording per decor view. */
public final class ReplayIntegration {
    // True once replay runs in this process.
    public static final AtomicBoolean ACTIVE = new AtomicBoolean();
    // value: the main-thread Handler the recorded frames run on.
    public final ContextHolder holder;
    public final ClientSession config;
    // Decor view to its ViewRecording; a view that is gone drops out.
    public final Map recordings = new WeakHashMap();

    public ReplayIntegration(ContextHolder holder, ClientSession config) {
        this.holder = holder;
        this.config = config;
        // Any construction sets the flag for the whole process; this class only ever sets it.
        ACTIVE.set(true);
    }
}
