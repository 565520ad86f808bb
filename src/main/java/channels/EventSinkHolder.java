package channels;

/** Holds the event sink of the picker's event channel. */
public class EventSinkHolder {
  public interface EventSink {
    void success(Object event);

    void error(String code, String message, Object details);
  }

  /**
   * Final, so a holder always pushes events to the sink it was built with.
   */
  public final EventSink sink;

  public EventSinkHolder(EventSink sink) {
    this.sink = sink;
  }
}
