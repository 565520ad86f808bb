package updates;

/** Lets one update run at a time: busy while one is running. */
public final class UpdateGate {
    public final Object lock = new Object();
    public boolean busy;

    /** Marks the gate busy; false when an update already holds it. */
    public boolean enter() {
        synchronized (lock) {
            if (busy) {
                return false;
            }
            // The check and set happen under one lock, so two callers never both enter.
            busy = true;
            return true;
        }
    }
}
