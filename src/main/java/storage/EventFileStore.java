package storage;

import java.io.File;
import java.util.ArrayList;

import settings.ReplayConfig;

/** The folder of buffered replay events, one file each, and the names written there not yet flushed. */
public final class EventFileStore {
    public final File directory;
    public final ReplayConfig config;
    public final Object lock = new Object();
    public final ArrayList fileNames = new ArrayList();

    public EventFileStore(File directory, ReplayConfig config) {
        // This creates the folder and any parents, and leaves an existing folder as it is.
        directory.mkdirs();
        this.directory = directory;
        this.config = config;
    }

    public int depth() {
        // fileNames is only read and written under lock.
        synchronized (lock) {
            return fileNames.size();
        }
    }
}
