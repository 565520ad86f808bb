package stream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

// A source over a file.
public final class FileSource implements BufferedSource {
    public final InputStream in;

    public FileSource(File file) throws IOException {
        this.in = new BufferedInputStream(new FileInputStream(file));
    }

    @Override
    public String readString(Charset charset) throws IOException {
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
