/*
 * flush drains a ReplayBuffer into the events pipeline, keeping flushing true under lock for the
 * drain's duration. Failures are logged, not thrown, and the flag is always cleared. Settings
 * records the buffering mode chosen at construction.
 */
package replay;

import logging.LogHelper;
import settings.ReplayConfig;
import streams.StreamPipeline;

/** Sends buffered replay events: a flush hands them to the events stream. */
public final class ReplayClient {
    public final ReplayConfig config;
    /**
     * Guards only the flushing flag; the drain itself synchronizes on the buffer and the store.
     */
    public final Object lock = new Object();
    public boolean flushing;
    public final boolean enabled;
    public final Settings settings;
    public final StreamPipeline events;

    public ReplayClient(ReplayConfig config, boolean enabled, boolean buffering, StreamPipeline events) {
        this.config = config;
        this.enabled = enabled;
        this.settings = new Settings(buffering);
        this.events = events;
    }

    public Settings getSettings() {
        return settings;
    }

    public void flush(ReplayBuffer buffer) {
        synchronized (lock) {
            flushing = true;
        }
        try {
            // Events handed over before a failing file stay in events, and the unread files remain
            // listed for a later flush.
            buffer.drain(events::add);
        } catch (Throwable error) {
            // Throwable also catches Errors, so flush never throws.
            LogHelper.logFailure("Session Replay flush failed: ", error, '.', config.logger);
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
