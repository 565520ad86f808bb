package streams;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

// A snapshot goes out as a $snapshot event carrying it as its data.
public final class SnapshotSerializer extends EventSerializer {
    public static final SnapshotSerializer INSTANCE = new SnapshotSerializer();

    @Override
    public JsonElement serialize(Object snapshot) {
        Map event = new LinkedHashMap();
        event.put("event", "$snapshot");
        event.put("properties", Collections.singletonMap("$snapshot_data", snapshot));
        // For example, {"event":"$snapshot","properties":{"$snapshot_data":snapshot}}.
        // LinkedHashMap keeps "event" first.
        return super.serialize(event);
    }
}
