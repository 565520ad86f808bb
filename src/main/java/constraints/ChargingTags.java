package constraints;

/** Log tag of the battery-not-low tracker (BatteryMonitor type 1). */
public final class ChargingTags {
    /**
     * Kept within 23 characters, the log tag limit before API 24.
     */
    public static final String TAG = "WM-BatteryNotLowTracker";
}
