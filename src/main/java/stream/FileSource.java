/*
 * Opens the file at construction, so a missing or unreadable file throws FileNotFoundException
 * there.
 */
package stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// A source over a file.
public final class FileSource extends BufferSource {
    public FileSource(File file) throws IOException {
        super(new FileInputStream(file));
    }
}
