package streams;

import java.io.IOException;
import java.util.Map;

import api.ApiClient;
import surveys.BodyWriter;

// Sends a batch payload through the context's API: kind 1 events to /batch/, kind 0 snapshots to /s/.
public final class ContextFunction {
    public final StreamContext context;
    public final int kind;

    public ContextFunction(StreamContext context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void send(Map payload) throws IOException {
        ApiClient api = context.api;
        String url = api.getHost() + (kind == 0 ? "/s/" : "/batch/");
        api.execute(api.buildRequest(url, "POST", new BodyWriter(api, payload, url, 1)), false);
    }
}
