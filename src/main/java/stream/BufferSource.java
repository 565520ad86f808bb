/*
 * Wraps any stream in a BufferedInputStream, so inputStream() supports mark/reset as the interface
 * promises. readString and inputStream read from that same buffered stream, so bytes taken by one
 * are gone for the other.
 */
package stream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

// A source over any stream.
public class BufferSource implements BufferedSource {
    public final InputStream in;

    public BufferSource(InputStream in) {
        this.in = new BufferedInputStream(in);
    }

    @Override
    public String readString(Charset charset) throws IOException {
        // readAllBytes reads to the end of the stream, so a second call returns an empty string.
        return new String(in.readAllBytes(), charset);
    }

    @Override
    public InputStream inputStream() {
        return in;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
