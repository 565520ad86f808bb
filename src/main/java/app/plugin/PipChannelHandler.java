/*
 * Answers method-channel calls from Flutter for the host activity. The kind value picks which set
 * of methods an instance serves: 0 reports network metering and free storage, 1 hands out the
 * activity's initial data, 2 starts a package install or reports the device ABI, and any other
 * value controls picture-in-picture. Every reply goes through ResultCallback, and unknown methods
 * get notImplemented. Caught exceptions are turned into a null, false or status-string reply
 * rather than propagating.
 */
package app.plugin;

import channel.ResultCallback;

import messaging.MethodRequest;
import messaging.RequestHandler;
import messaging.ResultReply;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;

import androidx.core.content.FileProvider;

import java.io.File;

import net.phonofilm.app.MainActivity;

import runtime.Intrinsics;

public final class PipChannelHandler implements RequestHandler {
    public final int kind;
    public final MainActivity activity;

    /**
     * The kind is fixed here, so each channel needs its own instance.
     */
    public PipChannelHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodRequest methodRequest, ResultReply resultReply) {
        // Each kind serves a different method channel.
        switch (this.kind) {
            case 0: {
                String method = methodRequest.method;
                if (Intrinsics.areEqual(method, "metered")) {
                    // The result stays null when there is no connectivity service, no active
                    // network, or the lookup throws SecurityException; otherwise it carries
                    // isActiveNetworkMetered.
                    Object metered = null;
                    Object systemService = this.activity.getSystemService("connectivity");
                    // The instanceof check turns an unexpected service object into null instead of
                    // a ClassCastException.
                    ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                    try {
                        if (connectivityManager != null && connectivityManager.getActiveNetwork() != null) {
                            metered = Boolean.valueOf(connectivityManager.isActiveNetworkMetered());
                        }
                    } catch (SecurityException unused) {
                    }
                    ((ResultCallback) resultReply).success(metered);
                } else if (Intrinsics.areEqual(method, "freeBytes")) {
                    // A missing or empty dir argument leaves the reply null.
                    String dir = (String) methodRequest.argument("dir");
                    Object freeBytes = null;
                    if (dir != null && dir.length() != 0) {
                        // Walk up to the nearest existing directory.
                        File file;
                        // For dir a/b/c where only a exists, the loop stops at a. If no ancestor
                        // exists, it ends with null and the reply stays null.
                        for (file = new File(dir); file != null && !file.exists(); file = file.getParentFile()) {
                        }
                        if (file != null) {
                            try {
                                // StatFs throws IllegalArgumentException for a path it cannot
                                // query; that case also replies null.
                                freeBytes = Long.valueOf(new StatFs(file.getAbsolutePath()).getAvailableBytes());
                            } catch (IllegalArgumentException unused) {
                            }
                        }
                    }
                    ((ResultCallback) resultReply).success(freeBytes);
                } else {
                    ((ResultCallback) resultReply).notImplemented();
                }
                return;
            }
            case 1: {
                if (Intrinsics.areEqual(methodRequest.method, "initial")) {
                    // The initial value is handed out only once.
                    String initial = this.activity.initialData;
                    // Clearing the field makes any later call return null.
                    this.activity.initialData = null;
                    ((ResultCallback) resultReply).success(initial);
                } else {
                    ((ResultCallback) resultReply).notImplemented();
                }
                return;
            }
            case 2: {
                String method = methodRequest.method;
                if (Intrinsics.areEqual(method, "install")) {
                    String path = (String) methodRequest.argument("path");
                    // The reply is one of three strings. It stays failed unless a later step
                    // succeeds; it becomes permission when the unknown-sources settings page was
                    // opened, and started when the installer intent was launched.
                    String status = "failed";
                    if (path != null && path.length() != 0) {
                        File file = new File(path);
                        if (file.exists()) {
                            // From Android O the app needs permission to request installs. Without
                            // it, the user is sent to the per-app settings page and no install
                            // starts in this call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !this.activity.getPackageManager().canRequestPackageInstalls()) {
                                try {
                                    this.activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                            Uri.parse("package:" + this.activity.getPackageName())));
                                    status = "permission";
                                } catch (ActivityNotFoundException unused) {
                                }
                            } else {
                                try {
                                    // getUriForFile throws IllegalArgumentException when the file
                                    // lies outside the paths configured for this authority; the
                                    // catch then keeps the status failed.
                                    Uri uri = FileProvider.getUriForFile(this.activity,
                                            this.activity.getPackageName() + ".updates.provider", file);
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                    // The read grant lets the installer read the content URI.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    this.activity.startActivity(intent);
                                    status = "started";
                                } catch (IllegalArgumentException | ActivityNotFoundException unused) {
                                }
                            }
                        }
                    }
                    ((ResultCallback) resultReply).success(status);
                } else if (Intrinsics.areEqual(method, "abi")) {
                    // The first entry is the most preferred ABI; an empty array replies null.
                    String[] abis = Build.SUPPORTED_ABIS;
                    ((ResultCallback) resultReply).success(abis.length != 0 ? abis[0] : null);
                } else {
                    ((ResultCallback) resultReply).notImplemented();
                }
                return;
            }
            default: {
                String method = methodRequest.method;
                if (method != null) {
                    switch (method) {
                        case "setPlaying": {
                            Boolean playing = (Boolean) methodRequest.argument("playing");
                            // A missing playing argument counts as playing.
                            this.activity.playing = playing != null ? playing.booleanValue() : true;
                            boolean updated = true;
                            // The reply is true only on Android O or later, while the activity is
                            // in picture-in-picture, and when the params update does not throw.
                            // The playing flag is stored in every case.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.activity.isInPictureInPictureMode()) {
                                try {
                                    this.activity.setPictureInPictureParams(this.activity.buildPipParams());
                                } catch (IllegalStateException unused) {
                                    updated = false;
                                }
                            } else {
                                updated = false;
                            }
                            ((ResultCallback) resultReply).success(Boolean.valueOf(updated));
                            return;
                        }
                        case "supported": {
                            ((ResultCallback) resultReply).success(Boolean.valueOf(this.activity.isPipSupported()));
                            return;
                        }
                        case "auto": {
                            Boolean enabled = (Boolean) methodRequest.argument("enabled");
                            // Unlike playing, a missing enabled argument counts as false.
                            this.activity.autoPipEnabled = enabled != null ? enabled.booleanValue() : false;
                            boolean updated = true;
                            // Requires Android S and PiP support. preparePip runs only when
                            // enabling, but the params are rebuilt in both cases, so disabling
                            // also updates them.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && this.activity.isPipSupported()) {
                                if (this.activity.autoPipEnabled) {
                                    this.activity.preparePip();
                                }
                                try {
                                    this.activity.setPictureInPictureParams(this.activity.buildPipParams());
                                } catch (IllegalStateException unused) {
                                    updated = false;
                                }
                            } else {
                                updated = false;
                            }
                            ((ResultCallback) resultReply).success(Boolean.valueOf(updated));
                            return;
                        }
                        case "enter": {
                            // The playing flag is stored the same way as in setPlaying, before the
                            // params are built.
                            Boolean playing = (Boolean) methodRequest.argument("playing");
                            this.activity.playing = playing != null ? playing.booleanValue() : true;
                            boolean entered = false;
                            // The reply is false when picture-in-picture is unsupported, when the
                            // system refuses to enter, or when preparing or entering throws
                            // IllegalStateException.
                            if (this.activity.isPipSupported()) {
                                try {
                                    this.activity.preparePip();
                                    entered = this.activity.enterPictureInPictureMode(this.activity.buildPipParams());
                                } catch (IllegalStateException unused) {
                                }
                            }
                            ((ResultCallback) resultReply).success(Boolean.valueOf(entered));
                            return;
                        }
                        default:
                            break;
                    }
                }
                ((ResultCallback) resultReply).notImplemented();
                return;
            }
        }
    }
}
