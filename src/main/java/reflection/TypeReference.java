package reflection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// Captures T from the subclass declaration, e.g. `class X extends TypeReference<Foo>`.
public abstract class TypeReference<T> {
    public final Type type;

    protected TypeReference() {
        // Needs a direct subclass with a type argument; a raw or deeper subclass makes the cast
        // throw ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
