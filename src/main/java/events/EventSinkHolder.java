package events;

/** The same holder as channels.EventSinkHolder, under its other name. */
public class EventSinkHolder extends channels.EventSinkHolder {
  /**
   * Only passes the sink up; adds no state of its own.
   */
  public EventSinkHolder(EventSink sink) {
    super(sink);
  }
}
