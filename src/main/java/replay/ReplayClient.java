package replay;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import settings.ReplayConfig;

/** Sends buffered replay events: a flush hands the store's event file names to the sender. */
public final class ReplayClient {
    public final ReplayConfig config;
    public final Object lock = new Object();
    public boolean flushing;
    public final boolean enabled;
    public final Settings settings;
    // Gets each batch of event file names (in the store's directory), oldest first.
    public final Consumer<List<String>> sender;

    public ReplayClient(ReplayConfig config, boolean enabled, boolean buffering, Consumer<List<String>> sender) {
        this.config = config;
        this.enabled = enabled;
        this.settings = new Settings(buffering);
        this.sender = sender;
    }

    public Settings getSettings() {
        return settings;
    }

    public void flush(ReplayBuffer buffer) {
        synchronized (lock) {
            flushing = true;
        }
        try {
            ArrayList names = buffer.store.takeFileNames();
            if (!names.isEmpty()) {
                sender.accept(names);
            }
        } finally {
            synchronized (lock) {
                flushing = false;
            }
        }
    }

    public static final class Settings {
        // Events go to files (true) or to the in-memory queue.
        public final boolean buffering;

        public Settings(boolean buffering) {
            this.buffering = buffering;
        }
    }
}
