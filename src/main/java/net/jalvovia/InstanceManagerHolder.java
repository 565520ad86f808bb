package net.jalvovia;

import android.util.Log;

import messaging.MessageCodecArgs;
import messaging.Messenger;

import webview.InstanceManager;

/** What the web view's pigeon callbacks need: the instance manager and the messenger to Dart. */
public class InstanceManagerHolder {
    public final InstanceManager instanceManager;
    public final Messenger messenger;

    public InstanceManagerHolder(InstanceManager instanceManager, Messenger messenger) {
        this.instanceManager = instanceManager;
        this.messenger = messenger;
    }

    public MessageCodecArgs createArgs() {
        // Each call builds new args over the same instance manager.
        return new MessageCodecArgs(instanceManager);
    }

    /** A failed reply from Dart is only logged. */
    public static void handleError(Throwable error) {
        // Logged with the throwable attached so its stack trace shows; nothing is rethrown.
        Log.e("PigeonProxyApiRegistrar", error.getClass().getSimpleName() + ", Message: " + error.getMessage(), error);
    }
}
