package streams;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

// Items become JSON when queued, so later changes to them are not sent.
public class EventSerializer {
    public static final EventSerializer INSTANCE = new EventSerializer();
    /**
     * Gson is thread-safe, so one shared instance serves every stream.
     */
    private final Gson gson = new Gson();

    /**
     * Package-private so that SnapshotSerializer can extend it.
     */
    EventSerializer() {
    }

    public JsonElement serialize(Object item) {
        return gson.toJsonTree(item);
    }
}
