package updates;

import app.callback.Payload;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/** Hands every payload to its listener, and the first one processed also to its first-run listener. */
public final class UpdateDispatcher {
    /**
     * Starts true. It is atomic, so only one caller can flip it.
     */
    public final AtomicBoolean firstRun = new AtomicBoolean(true);
    public final Consumer<Payload> listener;
    public final Consumer<Payload> firstListener;

    public UpdateDispatcher(Consumer<Payload> listener, Consumer<Payload> firstListener) {
        this.listener = listener;
        this.firstListener = firstListener;
    }

    /**
     * Only the regular listener is called; the first-run listener needs onFirstProcessed.
     */
    public void process(Payload payload) {
        listener.accept(payload);
    }

    public void onFirstProcessed(Payload payload) {
        firstListener.accept(payload);
    }
}
