/*
 * Adapts a BufferedSource to a Reader. The first read wraps the source's input stream in an
 * InputStreamReader, whose charset comes from Streams.detectCharset, and later reads reuse that
 * decoder. close marks the reader closed and closes either the decoder or, if no read ever
 * happened, the source itself.
 */
package net.jalvovia;

import stream.BufferedSource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import util.Streams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * A character stream over a {@link BufferedSource}; the decoder is created lazily on the first read.
 */
public final class SourceReader extends Reader {

    public final BufferedSource source;
    public final Charset charset;

    public boolean closed;
    public InputStreamReader reader;

    public SourceReader(BufferedSource source, Charset charset) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(charset, "charset");
        this.source = source;
        this.charset = charset;
    }

    @Override
    public int read(char[] cbuf, int offset, int length) throws IOException {
        Intrinsics.checkNotNullParameter(cbuf, "cbuf");

        // Once close has run, every read fails, whether or not a decoder was created.
        if (closed) {
            throw new IOException("Stream closed");
        }

        InputStreamReader input = reader;
        if (input == null) {
            // The decoder is created here, on the first read, and cached in reader.
            input = new InputStreamReader(source.inputStream(), Streams.detectCharset(source, charset));
            reader = input;
        }

        return input.read(cbuf, offset, length);
    }

    @Override
    public void close() throws IOException {
        closed = true;
        Reader input = reader;
        Unit unit;
        if (input != null) {
            input.close();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // unit is null only when no decoder exists. Only in that case is the source closed
        // directly.
        if (unit == null) {
            source.close();
        }
    }
}
