/*
 * Holds one Gson configured for @JsonName field names. The inner Encoder writes any value through
 * that same instance.
 */
package push;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Writer;
import java.lang.reflect.Type;

import serialization.JsonName;

public final class JsonSerializer {
    // Fields go under their @JsonName wire names.
    public final Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
        // Unannotated fields keep their Java name; appId annotated @JsonName("app_id") is written
        // as "app_id".
        JsonName name = field.getAnnotation(JsonName.class);
        return name != null ? name.value() : field.getName();
    }).create();
    public final Encoder encoder = new Encoder();

    public final class Encoder {
        public void encode(Object value, Type type, Writer writer) {
            // Passing the type lets generic values serialize by their declared type rather than
            // their runtime class.
            gson.toJson(value, type, writer);
        }
    }
}
