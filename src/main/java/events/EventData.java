package events;

import android.os.Bundle;

// Data a provider returned.
public class EventData extends N.f_2 {
    public final Bundle data;

    public EventData(Bundle data) {
        this.data = data;
    }
}
