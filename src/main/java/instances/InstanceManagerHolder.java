/*
 * Subclasses the net.jalvovia holder, exposing the same instance manager as instances and its
 * codec args through codecArgs.
 */
package instances;

import messaging.MessageCodecArgs;
import messaging.Messenger;

import webview.InstanceManager;

/** The same holder as net.jalvovia.InstanceManagerHolder, under its other member names. */
public final class InstanceManagerHolder extends net.jalvovia.InstanceManagerHolder {
    /**
     * Safe to copy here, because the super constructor has already set instanceManager before
     * field initializers run.
     */
    public final InstanceManager instances = instanceManager;

    public InstanceManagerHolder(InstanceManager instanceManager, Messenger messenger) {
        super(instanceManager, messenger);
    }

    public MessageCodecArgs codecArgs() {
        return createArgs();
    }
}
