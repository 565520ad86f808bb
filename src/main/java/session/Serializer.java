/*
 * Wraps one Gson instance behind an engine that writes a value to a Writer and reads one back from
 * a Reader, both by an explicit Type.
 */
package session;

import com.google.gson.Gson;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

public final class Serializer {
    public final Engine engine = new Engine();

    // JSON through Gson.
    public static final class Engine {
        private final Gson gson = new Gson();

        /**
         * Passing the Type keeps generic parameters that value.getClass() would lose, so
         * collections round-trip with their element types.
         */
        public void write(Object value, Type type, Writer writer) {
            gson.toJson(value, type, writer);
        }

        public Object read(Reader reader, Type type) {
            return gson.fromJson(reader, type);
        }
    }
}
