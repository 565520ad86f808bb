package api.call;

import java.util.HashMap;
import java.util.Map;

// A connected client and the listener registrations made through it.
public final class ClientConnection {
    public final Object client;
    /**
     * This is a plain HashMap, so callers on several threads need their own locking.
     */
    public final Map registrationMethods = new HashMap();

    public ClientConnection(Object client) {
        this.client = client;
    }
}
