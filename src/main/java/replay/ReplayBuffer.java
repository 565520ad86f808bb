package replay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import refs.ValueHolder;
import settings.ReplayConfig;
import storage.EventFileStore;

/** Replay events waiting to be sent: in files of the store while buffering, else in the queue. */
public final class ReplayBuffer {
    public final ValueHolder clientRef;
    public final EventFileStore store;
    public final ReplayConfig config;
    public final Collection queue = new ConcurrentLinkedQueue();

    public ReplayBuffer(ValueHolder clientRef, EventFileStore store, ReplayConfig config) {
        this.clientRef = clientRef;
        this.store = store;
        this.config = config;
    }

    // Moves every buffered event, oldest first, from its file into the queue and deletes the file.
    public void migrateBufferToQueue() throws Exception {
        for (Object name : store.takeFileNames()) {
            File file = new File(store.directory, (String) name);
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                queue.add(config.serializer().engine.read(reader, new EventTypeToken().type));
            }
            file.delete();
        }
    }
}
