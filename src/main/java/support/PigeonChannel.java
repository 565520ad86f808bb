package support;

import java.util.List;

import messaging.BinaryMessenger;
import messaging.MessageCodecArgs;

import replies.ReplyHandler;

/** A pigeon message channel to Dart: the argument list goes out encoded, the reply to the handler. */
public class PigeonChannel {
    public final BinaryMessenger messenger;
    /**
     * Messages reach Dart only on a channel registered there under this exact name.
     */
    public final String name;
    /**
     * This must match the codec on the Dart side, or the argument list cannot be decoded there.
     */
    public final MessageCodecArgs codec;

    // The task queue only serves incoming messages, which these channels never handle.
    public PigeonChannel(BinaryMessenger messenger, String name, MessageCodecArgs codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(List message, ReplyHandler reply) {
        messenger.send(name, codec.encode(message), reply);
    }
}
