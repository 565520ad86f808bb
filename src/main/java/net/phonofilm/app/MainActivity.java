/*
 * Hosts the Flutter UI and its picture-in-picture support. configureFlutterEngine binds four
 * method channels, each to a PipChannelHandler given this activity and the channel's index.
 * playing and autoPipEnabled shape the parameters buildPipParams returns. preparePip registers the
 * receiver for the PiP play/pause broadcast at most once, and onDestroy unregisters it.
 */
package net.phonofilm.app;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import app.plugin.PipChannelHandler;
import app.plugin.ReceiverDispatcher;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.Collections;

import messaging.MethodChannel;

public class MainActivity extends FlutterActivity {
    /**
     * Action of the broadcast the PiP action sends; preparePip's filter matches it.
     */
    public static final String PIP_TOGGLE = "net.phonofilm.app.PIP_TOGGLE";
    // Channel kinds 0 to 3 of PipChannelHandler, in order.
    private static final String[] CHANNELS = {"net.phonofilm.app/system", "net.phonofilm.app/launch",
            "net.phonofilm.app/update", "net.phonofilm.app/pip"};

    public String initialData;
    public boolean playing;
    public boolean autoPipEnabled;
    public MethodChannel pipChannel;
    private ReceiverDispatcher pipReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which starts the Flutter engine and configures it, so the
        // launch data URI is already set when the channels are created.
        initialData = getIntent() != null ? getIntent().getDataString() : null;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The loop index doubles as the PipChannelHandler kind, so the order of CHANNELS must
        // match the handler's kinds.
        for (int kind = 0; kind < CHANNELS.length; kind++) {
            MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor(), CHANNELS[kind]);
            channel.setMethodCallHandler(new PipChannelHandler(this, kind));
            // Kind 3 is the ".../pip" channel, the only one kept in a field.
            if (kind == 3) {
                pipChannel = channel;
            }
        }
    }

    public boolean isPipSupported() {
        // PiP needs Android 8.0 (API 26) and the device feature; both must hold.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /** Registers the receiver of the PiP window's play/pause action, once. */
    public void preparePip() {
        // Repeated calls do nothing. onDestroy resets the field to null, so a later call registers
        // again.
        if (pipReceiver != null) {
            return;
        }
        pipReceiver = new ReceiverDispatcher(this, 0);
        IntentFilter filter = new IntentFilter(PIP_TOGGLE);
        // From Android 13 a runtime receiver must declare whether it is exported. Not exported
        // means only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pipReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pipReceiver, filter);
        }
    }

    public PictureInPictureParams buildPipParams() {
        // setPackage limits delivery to this app, matching the non-exported receiver.
        Intent toggle = new Intent(PIP_TOGGLE).setPackage(getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
        // FLAG_IMMUTABLE states the mutability that Android 12 and later require.
        PendingIntent intent = PendingIntent.getBroadcast(this, 0, toggle,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The label names the action a tap performs: while playing is true it shows Pause,
        // otherwise Play.
        String title = playing ? "Pause" : "Play";
        Icon icon = Icon.createWithResource(this, playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder()
                .setActions(Collections.singletonList(new RemoteAction(icon, title, title, intent)));
        // setAutoEnterEnabled exists only from Android 12 (API 31); older versions get no
        // auto-enter setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(autoPipEnabled);
        }
        return builder.build();
    }

    @Override
    protected void onDestroy() {
        // The guard covers a preparePip that never ran, since unregistering an unregistered
        // receiver throws IllegalArgumentException.
        if (pipReceiver != null) {
            unregisterReceiver(pipReceiver);
            pipReceiver = null;
        }
        super.onDestroy();
    }
}
