package replay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import refs.ValueHolder;
import settings.ReplayConfig;
import storage.EventFileStore;

/** Replay events waiting to be sent: in files of the store while buffering, else in the queue. */
public final class ReplayBuffer {
    public final ValueHolder clientRef;
    public final EventFileStore store;
    public final ReplayConfig config;
    /**
     * Concurrent queue, since events may be added and read on different threads.
     */
    public final Collection queue = new ConcurrentLinkedQueue();

    public ReplayBuffer(ValueHolder clientRef, EventFileStore store, ReplayConfig config) {
        this.clientRef = clientRef;
        this.store = store;
        this.config = config;
    }

    public void migrateBufferToQueue() throws Exception {
        // Moves every buffered event into the in-memory queue.
        drain(queue::add);
    }

    // Hands every buffered event, oldest first, from its file to the target and deletes the file; a name
    // leaves the store's list only then, so an unreadable file stops the drain with the later names listed.
    public synchronized void drain(Consumer<Object> target) throws Exception {
        ArrayList names;
        synchronized (store.lock) {
            // Copied under the store's lock; names added later wait for the next drain.
            names = new ArrayList(store.fileNames);
        }
        for (Object name : names) {
            File file = new File(store.directory, (String) name);
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                // A read or target failure propagates and leaves this file and its name in place.
                target.accept(config.serializer().engine.read(reader, new EventTypeToken().type));
            }
            // Deleted only after the target has taken the event.
            file.delete();
            synchronized (store.lock) {
                store.fileNames.remove(name);
            }
        }
    }
}
