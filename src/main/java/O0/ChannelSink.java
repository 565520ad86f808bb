package O0;

import kotlinx.coroutines.channels.SendChannel;

/** Where collected values go: the channel they are sent to. */
public final class ChannelSink {
    /**
     * SendingCollector of kind 0 sends every emitted value to this channel.
     */
    public final SendChannel channel;

    public ChannelSink(SendChannel channel) {
        this.channel = channel;
    }
}
