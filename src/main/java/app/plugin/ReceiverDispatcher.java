/*
 * A single BroadcastReceiver class that dispatches on type, casting owner to the object each
 * branch serves. Type 0 forwards a picture-in-picture toggle action to the activity's method
 * channel. Type 1 turns power, battery and storage broadcasts into BatteryMonitor.setCharging
 * calls. Type 2 finishes a WebViewActivity on its close action, and any other type hands the
 * broadcast to ServiceController.onBroadcast. The owner must match the type given at construction,
 * or the cast in onReceive throws ClassCastException.
 */
package app.plugin;

import messaging.MethodChannel;

import constraints.BatteryMonitor;
import constraints.ChargingTags;
import constraints.StorageTags;
import constraints.TagHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Logger;

import io.flutter.plugins.urllauncher.WebViewActivity;

import service.ServiceController;

import net.phonofilm.app.MainActivity;

import runtime.Intrinsics;

public final class ReceiverDispatcher extends BroadcastReceiver {
    public final int type;
    public final Object owner;

    public ReceiverDispatcher(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                // A null intent or null action simply fails the match.
                if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "net.phonofilm.app.PIP_TOGGLE")) {
                    // If the channel is not set up yet, the toggle is dropped. The call sends no
                    // arguments and registers no result handler.
                    MethodChannel pipChannel = ((MainActivity) this.owner).pipChannel;
                    if (pipChannel != null) {
                        pipChannel.invokeMethod("toggle", null, null);
                    }
                }
                break;
            case 1:
                BatteryMonitor batteryMonitor = (BatteryMonitor) this.owner;
                // The monitor's own type picks the broadcast family. Type 0 handles power
                // connection and charging state, 1 handles battery okay or low, and any other
                // value handles storage ok or low. In each family the first action maps to TRUE
                // and the second to FALSE.
                switch (batteryMonitor.type) {
                    case 0:
                        if (intent.getAction() != null) {
                            Logger.get().debug(TagHolder.TAG, "Received " + intent.getAction());
                            String action = intent.getAction();
                            if (action != null) {
                                // The power-connection and charging-state actions set the same
                                // values, so either kind of broadcast updates the monitor.
                                switch (action) {
                                    case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                        batteryMonitor.setCharging(Boolean.FALSE);
                                        break;
                                    case "android.os.action.DISCHARGING":
                                        batteryMonitor.setCharging(Boolean.FALSE);
                                        break;
                                    case "android.os.action.CHARGING":
                                        batteryMonitor.setCharging(Boolean.TRUE);
                                        break;
                                    case "android.intent.action.ACTION_POWER_CONNECTED":
                                        batteryMonitor.setCharging(Boolean.TRUE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                    case 1:
                        if (intent.getAction() != null) {
                            Logger.get().debug(ChargingTags.TAG, "Received " + intent.getAction());
                            String action2 = intent.getAction();
                            if (action2 != null) {
                                // The hashCode switch only narrows the choice, and equals confirms
                                // the exact action. A different string with the same hash changes
                                // nothing, and unlisted actions are only logged.
                                switch (action2.hashCode()) {
                                    case -1980154005:
                                        if (action2.equals("android.intent.action.BATTERY_OKAY")) {
                                            batteryMonitor.setCharging(Boolean.TRUE);
                                            break;
                                        }
                                        break;
                                    case 490310653:
                                        if (action2.equals("android.intent.action.BATTERY_LOW")) {
                                            batteryMonitor.setCharging(Boolean.FALSE);
                                            break;
                                        }
                                        break;
                                }
                            }
                        }
                        break;
                    default:
                        if (intent.getAction() != null) {
                            Logger.get().debug(StorageTags.TAG, "Received " + intent.getAction());
                            String action3 = intent.getAction();
                            if (action3 != null) {
                                // Storage low sets FALSE and storage ok sets TRUE; any other
                                // action is logged but changes nothing.
                                switch (action3.hashCode()) {
                                    case -1181163412:
                                        if (action3.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                            batteryMonitor.setCharging(Boolean.FALSE);
                                            break;
                                        }
                                        break;
                                    case -730838620:
                                        if (action3.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                            batteryMonitor.setCharging(Boolean.TRUE);
                                            break;
                                        }
                                        break;
                                }
                            }
                        }
                        break;
                }
                break;
            case 2:
                // Putting the literal first means a null action gives false instead of throwing.
                if ("close action".equals(intent.getAction())) {
                    ((WebViewActivity) this.owner).finish();
                }
                break;
            default:
                ((ServiceController) this.owner).onBroadcast();
                break;
        }
    }
}
