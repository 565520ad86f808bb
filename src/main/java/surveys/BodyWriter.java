package surveys;

import api.ApiClient;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

import strings.Encodings;

// Writes a request body as JSON with the client's serializer. The url and kind (1: a JSON object)
// only name the call; every body is written the same way.
public final class BodyWriter {
    public final ApiClient client;
    public final Map payload;

    public BodyWriter(ApiClient client, Map payload, String url, int kind) {
        this.client = client;
        this.payload = payload;
    }

    public void writeTo(OutputStream out) throws IOException {
        // The buffer holds 8192 chars. The stream is never closed here, so it stays open for the
        // caller.
        Writer writer = new BufferedWriter(new OutputStreamWriter(out, Encodings.DEFAULT_CHARSET), 8192);
        client.config.getSerializer().gson.toJson(payload, writer);
        // Without this flush, the buffered tail of the JSON would never reach out.
        writer.flush();
    }
}
