/*
 * Single-method interface that is handed an array of bytes.
 */
package app.sessions.bridge;

public interface SnapshotSender {
    void sendBytes(byte[] bytes);
}
