/*
 * Connection settings for the API: its key, host, SDK name and version. It also holds one
 * Gson-backed JsonSerializer, which BodyWriter uses to write request bodies.
 */
package settings;

import api.JsonSerializer;

import com.google.gson.Gson;

public final class SdkConfig {
    public final String apiKey;
    // Base URL requests go to, e.g. "https://host"
    public final String host;
    public final String sdkName;
    public final String sdkVersion;
    private final JsonSerializer serializer = new JsonSerializer(new Gson());

    public SdkConfig(String apiKey, String host, String sdkName, String sdkVersion) {
        this.apiKey = apiKey;
        this.host = host;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Returns the same serializer instance on every call.
     */
    public JsonSerializer getSerializer() {
        return serializer;
    }
}
