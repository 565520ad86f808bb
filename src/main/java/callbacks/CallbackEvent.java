package callbacks;

import events.SourceEvent;

/** An event sent by a callback. */
public class CallbackEvent extends SourceEvent {
    /**
     * The callback that sent the event is passed up as its source.
     */
    public CallbackEvent(Object source) {
        super(source);
    }
}
