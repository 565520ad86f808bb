/*
 * Wraps a response payload: a buffered byte source, a declared length, and content that holds
 * either a parsed MediaType or a raw type string, as chosen by kind. contentType turns that
 * content into a MediaType, and charset picks the text encoding from its "charset" parameter,
 * falling back to UTF-8. string reads the whole source with that encoding and then closes it.
 * close releases the source without reporting errors. The reader field is here to hold a
 * SourceReader over the same source.
 */
package net.jalvovia;

import stream.BufferSource;
import stream.BufferedSource;
import stream.FileSource;
import text.Charsets;
import text.Strings;
import ranges.Progressions;
import io.Closeables;
import util.Streams;
import helpers.BitmapRotator;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class ResponseBody implements Closeable {

    public SourceReader reader;
    /**
     * With kind 0, content is a MediaType and source is a FileSource. With any other value,
     * content is a String (possibly null) and source is a BufferSource.
     */
    public final int kind;
    public final Object content;
    public final long contentLength;
    public final BufferedSource source;

    public ResponseBody(Object content, long contentLength, BufferedSource source, int kind) {
        this.kind = kind;
        this.content = content;
        this.contentLength = contentLength;
        this.source = source;
    }

    /**
     * For kind 0 the stored MediaType is returned as is. Otherwise the string is parsed by
     * BitmapRotator.parse, and the result is null when the string is null or parsing throws
     * IllegalArgumentException, so a malformed type gives no type rather than an error.
     */
    public final MediaType contentType() {
        Object content = this.content;
        switch (kind) {
            case 0:
                return (MediaType) content;
            default:
                String s = (String) content;
                if (s != null) {
                    Pattern pattern = MediaType.TYPE_SUBTYPE;
                    try {
                        return BitmapRotator.parse(s);
                    } catch (IllegalArgumentException e6) {
                    }
                }
                return null;
        }
    }

    public final long contentLength() {
        switch (kind) {
            case 0:
                return this.contentLength;
            default:
                return this.contentLength;
        }
    }

    public final Charset charset() {
        MediaType mt = contentType();
        Charset defaultCharset;
        if (mt != null) {
            defaultCharset = Charsets.UTF_8;
            // parameter names and values alternate in this array
            String[] namesAndValues = mt.namesAndValues;
            String value = null;
            // lastElement gives the last even index reachable from 0 in steps of 2. For four
            // entries ["charset","utf-8","q","1"] it is 2. For an empty array it is -1, so the
            // scan below is skipped.
            int last = Progressions.lastElement(0, namesAndValues.length - 1, 2);
            if (last >= 0) {
                int i = 0;
                while (true) {
                    // Names are compared through Strings.namesEqual. The first "charset" name
                    // found wins, and its value sits at the next index.
                    if (Strings.namesEqual(namesAndValues[i], "charset")) {
                        value = namesAndValues[i + 1];
                        break;
                    }
                    if (i == last) {
                        break;
                    }
                    i += 2;
                }
            }
            if (value != null) {
                // Charset.forName signals unknown or illegal names with subclasses of
                // IllegalArgumentException, so a bad charset value leaves defaultCharset at UTF-8.
                try {
                    defaultCharset = Charset.forName(value);
                } catch (IllegalArgumentException e) {
                }
            }
            if (defaultCharset != null) {
                return defaultCharset;
            }
        }
        return Charsets.UTF_8;
    }

    public final BufferedSource source() {
        switch (kind) {
            case 0:
                return (FileSource) this.source;
            default:
                return (BufferSource) this.source;
        }
    }

    public final String string() throws IOException {
        BufferedSource source = source();
        String readString;
        try {
            // The encoding handed to readString is whatever Streams.detectCharset returns for this
            // source and the declared charset.
            readString = source.readString(Streams.detectCharset(source, charset()));
        } catch (Throwable th) {
            // On failure the source is closed with the error recorded as suppressed, and the error
            // is rethrown. On success it is closed below, so both paths close it.
            Closeables.closeSuppressed(source, th);
            throw th;
        }
        source.close();
        return readString;
    }

    @Override
    public final void close() {
        Streams.closeQuietly(source());
    }
}
