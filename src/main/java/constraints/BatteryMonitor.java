/*
 * Registers one receiver for the broadcasts its type selects and removes it again in stopTracking,
 * so startTracking must come first. The receiver writes each result through setCharging into the
 * volatile state, which stays null until the first broadcast arrives.
 */
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.BatteryManager;

import app.plugin.ReceiverDispatcher;

/**
 * A broadcast constraint tracker: type 0 charging, 1 battery not low, 2 storage not low. While
 * tracking, ReceiverDispatcher kind 1 turns its broadcasts into state through setCharging.
 */
public final class BatteryMonitor {
    public final Context context;
    public final int type;
    /**
     * Created once per monitor, so the same receiver object is registered and later unregistered.
     */
    public final ReceiverDispatcher receiver = new ReceiverDispatcher(this, 1);
    /**
     * Volatile so a value written by the broadcast path is seen by threads reading it later; null
     * means no broadcast has been seen yet.
     */
    public volatile Boolean state;

    public BatteryMonitor(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void startTracking() {
        IntentFilter filter = new IntentFilter();
        // Any type other than 0 or 1 falls to the storage actions, so type 5 tracks storage too.
        switch (type) {
            case 0:
                filter.addAction(Intent.ACTION_POWER_CONNECTED);
                filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                // The charging and discharging actions exist only from API 23, so older devices
                // get just the power connect and disconnect broadcasts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filter.addAction(BatteryManager.ACTION_CHARGING);
                    filter.addAction(BatteryManager.ACTION_DISCHARGING);
                }
                break;
            case 1:
                filter.addAction(Intent.ACTION_BATTERY_OKAY);
                filter.addAction(Intent.ACTION_BATTERY_LOW);
                break;
            default:
                filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
                filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
                break;
        }
        // Registering again without stopTracking adds the same receiver for the new filter as
        // well.
        context.registerReceiver(receiver, filter);
    }

    public void stopTracking() {
        // Android throws IllegalArgumentException when this receiver is not registered, so call it
        // only after startTracking.
        context.unregisterReceiver(receiver);
    }

    /**
     * Sets the state for every type, not only the charging tracker.
     */
    public void setCharging(Boolean value) {
        state = value;
    }
}
