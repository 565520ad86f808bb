package events;

import java.util.EventObject;

/** An event and the object it came from. */
public class SourceEvent extends EventObject {
    /**
     * EventObject rejects a null source with IllegalArgumentException.
     */
    public SourceEvent(Object source) {
        super(source);
    }
}
