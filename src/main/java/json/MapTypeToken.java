/*
 * Captures Map<String, Object> as a Type through an anonymous TypeToken subclass, which keeps the
 * generic arguments despite erasure.
 */
package json;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public final class MapTypeToken {
    public final Type type = new TypeToken<Map<String, Object>>() {}.getType();
}
