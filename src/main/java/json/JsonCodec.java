package json;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

public final class JsonCodec {
    public final GsonReader gson;

    public JsonCodec(Gson gson) {
        this.gson = new GsonReader(gson);
    }

    public static final class GsonReader {
        public final Gson gson;

        public GsonReader(Gson gson) {
            this.gson = gson;
        }

        // fromJson
        public Object d(Reader reader, Type type) {
            return gson.fromJson(reader, type);
        }
    }
}
