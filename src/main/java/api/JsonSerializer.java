/*
 * Wraps a Gson instance given at construction and only stores it.
 */
package api;

import com.google.gson.Gson;

public final class JsonSerializer {
    public final Gson gson;

    public JsonSerializer(Gson gson) {
        this.gson = gson;
    }
}
