/*
 * Told whether work is running; file saves post false once finished.
 */
package events;

public interface StatusListener {
  void onStatus(boolean running);
}
