package streams;

import api.ApiClient;

// What a stream sends through.
public final class StreamContext {
    /**
     * Its host is also the base of the stream URLs.
     */
    public final ApiClient api;

    public StreamContext(ApiClient api) {
        this.api = api;
    }
}
