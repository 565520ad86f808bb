package common;

import messaging.MessageCodecArgs;
import messaging.Messenger;

import support.PigeonChannel;

/** The pigeon channel under its other name. */
public final class MessageChannel extends PigeonChannel {
    /**
     * The arguments go straight to PigeonChannel; this type adds no behaviour.
     */
    public MessageChannel(Messenger messenger, String name, MessageCodecArgs codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }
}
