package constraints;

/** Log tag of the charging tracker (BatteryMonitor type 0). */
public final class TagHolder {
    /**
     * Stays under the 23-character log tag limit of older Android versions.
     */
    public static final String TAG = "WM-BatteryChrgTracker";
}
