/*
 * Opens one new HttpURLConnection per execute call and sets a JSON content type and a User-Agent
 * built from the config. buildRequest only packages url, method and body, and the request's
 * BodyWriter streams the body. The status is checked after the body is sent, and the connection is
 * disconnected whatever the outcome.
 */
package api;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import settings.SdkConfig;
import surveys.BodyWriter;

// Sends JSON requests to the configured host.
public final class ApiClient {
    public final SdkConfig config;

    public ApiClient(SdkConfig config) {
        this.config = config;
    }

    public String getHost() {
        return config.host;
    }

    public HttpRequest buildRequest(String url, String method, BodyWriter body) {
        return new HttpRequest(url, method, body);
    }

    // Runs the request; any answer outside 2xx is an IOException. gzip compresses the body.
    public void execute(HttpRequest request, boolean gzip) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // For example, sdkName "sdk" and sdkVersion "2.0" give the header "sdk/2.0".
            connection.setRequestProperty("User-Agent", config.sdkName + "/" + config.sdkVersion);
            if (gzip) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            // Closing the stream before the response is read matters: for gzip, close writes the
            // GZIP trailer, and without it the body would arrive truncated.
            try (OutputStream out = gzip ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                request.body.writeTo(out);
            }
            int code = connection.getResponseCode();
            // Integer division keeps only the first digit: 204/100 is 2 and passes, while 304/100
            // is 3 and 404/100 is 4, and both throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + request.method + " " + request.url);
            }
        } finally {
            // Runs even when writing the body or the status check throws.
            connection.disconnect();
        }
    }

    /**
     * Nothing is validated here; a bad url fails only in execute, where new URL throws
     * MalformedURLException, which is an IOException.
     */
    public static final class HttpRequest {
        public final String url;
        public final String method;
        public final BodyWriter body;

        public HttpRequest(String url, String method, BodyWriter body) {
            this.url = url;
            this.method = method;
            this.body = body;
        }
    }
}
