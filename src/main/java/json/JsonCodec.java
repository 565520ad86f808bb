/*
 * Wraps one Gson instance, shared through its final gson field.
 */
package json;

import com.google.gson.Gson;

public final class JsonCodec {
    public final Gson gson;

    public JsonCodec(Gson gson) {
        this.gson = gson;
    }
}
