package backpress;

import java.util.ArrayList;
import java.util.List;

/** Hands a back press to the most recently added enabled callback. */
public final class OnBackPressedDispatcher {
    public final List<OnBackPressedCallback> callbacks = new ArrayList<>();

    public static void _access$addObserverForBackInvoker(OnBackPressedDispatcher dispatcher, OnBackPressedCallback callback) {
        synchronized (dispatcher.callbacks) {
            dispatcher.callbacks.add(callback);
        }
    }

    /** False when no enabled callback took the press. */
    public boolean onBackPressed() {
        synchronized (callbacks) {
            // The walk runs from the newest callback down, so the last enabled one added wins and
            // disabled ones are skipped.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                OnBackPressedCallback callback = callbacks.get(i);
                if (callback.enabled) {
                    // The action runs while the lock is held, so another thread adding a callback
                    // waits until it returns.
                    callback.action.run();
                    return true;
                }
            }
        }
        return false;
    }
}
