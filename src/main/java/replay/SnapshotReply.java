package replay;

import java.util.HashMap;
import messaging.MethodChannel;
import y2.SnapshotCallback;

/** Sends one frame's RGBA bytes (width x height) to the Dart side on the replay channel. */
public final class SnapshotReply implements SnapshotCallback {
    public final MethodChannel channel;
    public final int width;
    public final int height;

    public SnapshotReply(MethodChannel channel, int width, int height) {
        this.channel = channel;
        this.width = width;
        this.height = height;
    }

    // Null bytes tell the Dart side the frame failed.
    @Override
    public void deliver(Object bytes) {
        HashMap args = new HashMap();
        // Key names must match what the Dart side reads.
        args.put("bytes", bytes);
        args.put("width", width);
        args.put("height", height);
        // Null callback: no reply from Dart is awaited.
        channel.invokeMethod("onSnapshot", args, null);
    }

    @Override
    public void sendBytes(byte[] bytes) {
        // Same map as deliver.
        deliver(bytes);
    }
}
