package api;

import com.brimelio.BrimeLioEvent;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

// Gson type of an event batch.
public final class EventListType {
    public final Type type = new TypeToken<List<BrimeLioEvent>>() {}.getType();
}
