package y2;

import app.sessions.bridge.DispatchTarget;
import app.sessions.bridge.SnapshotSender;

// The snapshot result callback (replay.SnapshotReply): deliver(null) reports a failed frame, sendBytes a finished one.
public interface SnapshotCallback extends DispatchTarget, SnapshotSender {
}
