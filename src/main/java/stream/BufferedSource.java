package stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

// Bytes to read once. inputStream() is always the same stream and supports mark/reset, so a
// reader can peek at the first bytes.
public interface BufferedSource extends Closeable {
    // The rest of the bytes, decoded
    String readString(Charset charset) throws IOException;

    /**
     * Reading from this stream also consumes bytes that readString would otherwise return.
     */
    InputStream inputStream();

    @Override
    void close() throws IOException;
}
