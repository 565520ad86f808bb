package constraints;

/** Log tag of the storage-not-low tracker (BatteryMonitor type 2). */
public final class StorageTags {
    /**
     * Exactly 23 characters, the longest tag allowed before API 24.
     */
    public static final String TAG = "WM-StorageNotLowTracker";
}
