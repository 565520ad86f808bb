package messaging;

import java.util.ArrayList;
import java.util.List;

import webview.InstanceManager;

/** The pigeon codec's view of a message: registered native instances go to Dart as their ids. */
public final class MessageCodecArgs {
    public final InstanceManager instanceManager;

    public MessageCodecArgs(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    public Object encode(Object value) {
        // Lists are rebuilt item by item, so nested lists are encoded too.
        if (value instanceof List) {
            List<Object> encoded = new ArrayList<>();
            for (Object item : (List<?>) value) {
                encoded.add(encode(item));
            }
            return encoded;
        }
        Long id = instanceManager.getIdentifier(value);
        // A value with no registered id passes through unchanged.
        return id != null ? id : value;
    }
}
