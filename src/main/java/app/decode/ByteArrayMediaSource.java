/*
 * Serves an in-memory byte array to Android media APIs as a MediaDataSource; the size is the array
 * length, and close has nothing to release.
 */
package app.decode;

import android.media.MediaDataSource;

public final class ByteArrayMediaSource extends MediaDataSource {
    public final byte[] data;

    public ByteArrayMediaSource(byte[] bytes) {
        this.data = bytes;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return this.data.length;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        int length = this.data.length;
        if (position >= length) {
            return -1;
        }
        // Reads that run past the end are clamped: with length 100, position 90 and size 20, 10
        // bytes are copied and 10 is returned.
        if (size + position > length) {
            size = (int) (length - position);
        }
        System.arraycopy(this.data, (int) position, buffer, offset, size);
        return size;
    }
}
