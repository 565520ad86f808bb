/*
 * Stream helpers: choosing a text charset from a leading byte-order mark, and closing a resource
 * while swallowing its IOException.
 */
package util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

import stream.BufferedSource;

public final class Streams {
    // UTF-32 marks before UTF-16 ones: FF FE 00 00 starts with the UTF-16LE mark.
    static final byte[][] BOMS = {
            {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, {0, 0, (byte) 0xFE, (byte) 0xFF},
            {(byte) 0xFF, (byte) 0xFE, 0, 0}, {(byte) 0xFE, (byte) 0xFF}, {(byte) 0xFF, (byte) 0xFE}};
    /**
     * Parallel to BOMS: the charset at index i belongs to the mark at index i, so both arrays must
     * keep the same order.
     */
    static final String[] BOM_CHARSETS = {"UTF-8", "UTF-32BE", "UTF-32LE", "UTF-16BE", "UTF-16LE"};

    // A byte-order mark at the start wins over the declared charset, and is skipped.
    public static Charset detectCharset(BufferedSource source, Charset declared) throws IOException {
        InputStream in = source.inputStream();
        byte[] head = new byte[4];
        // The mark and reset around the peek put the first bytes back, so the stream is unchanged
        // when no mark matches.
        in.mark(4);
        // n counts the bytes actually read, so a stream shorter than four bytes can still match a
        // shorter mark.
        int n = in.readNBytes(head, 0, 4);
        in.reset();
        for (int i = 0; i < BOMS.length; i++) {
            byte[] bom = BOMS[i];
            // The first entry whose length fits within n and whose bytes equal head's prefix wins,
            // and only that many bytes are skipped.
            if (n >= bom.length && Arrays.equals(head, 0, bom.length, bom, 0, bom.length)) {
                in.skip(bom.length);
                return Charset.forName(BOM_CHARSETS[i]);
            }
        }
        return declared;
    }

    /**
     * Only an IOException is swallowed; a null argument still throws NullPointerException, and
     * other runtime exceptions propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
