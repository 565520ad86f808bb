package replay;

import com.brimelio.BrimeLioEvent;

import java.lang.reflect.Type;

// The type a buffered event file is written and read as.
public final class EventTypeToken {
    /**
     * Writing and reading must use this same type.
     */
    public final Type type = BrimeLioEvent.class;
}
