package O0;

import kotlinx.coroutines.channels.SendChannel;

/** Where collected values go: the channel they are sent to. */
public final class i_2 {
    public final SendChannel channel;

    public i_2(SendChannel channel) {
        this.channel = channel;
    }
}
