/*
 * Carries one boolean to one of two targets, and the constructor used fixes kind. Kind 0 passes
 * the flag to a file save callback's status listener, and does nothing if none is set.
 */
package filepicker;

import app.sessions.bridge.ReplayManager;

import events.StatusListener;

/** Runs one of two flag-driven tasks, picked by kind. */
public final class FlagRunnable implements Runnable {
  public final int kind;
  public final Object target;
  public final boolean flag;

  public FlagRunnable(FileSaveCallback target, boolean flag) {
    this.kind = 0;
    this.target = target;
    this.flag = flag;
  }

  public FlagRunnable(boolean flag, ReplayManager target) {
    this.kind = 1;
    this.flag = flag;
    this.target = target;
  }

  @Override
  public final void run() {
    Object targetObject = this.target;
    boolean enabled = this.flag;
    switch (kind) {
      case 0:
        {
          FileSaveCallback fileSaveCallback = (FileSaveCallback) targetObject;
          StatusListener listener = fileSaveCallback.statusListener;
          if (listener != null) {
            listener.onStatus(enabled);
            return;
          }
          return;
        }
      default:
        {
          ReplayManager replayManager = (ReplayManager) targetObject;
          // True starts the manager only if it is not already active: it marks it active,
          // refreshes it, and schedules the ticker after 1000 ms. False always stops it.
          if (enabled) {
            if (replayManager.active) {
              return;
            }
            replayManager.active = true;
            replayManager.refresh();
            replayManager.handler.postDelayed(replayManager.ticker, 1000L);
            return;
          }
          replayManager.stop();
          return;
        }
    }
  }
}
