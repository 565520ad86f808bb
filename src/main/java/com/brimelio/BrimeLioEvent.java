/*
 * An event name and its properties map, stored as given; getEvent returns the name.
 */
package com.brimelio;

import java.util.Map;

public final class BrimeLioEvent {
    public final String event;
    public final Map properties;

    public BrimeLioEvent(String event, Map properties) {
        this.event = event;
        this.properties = properties;
    }

    public String getEvent() {
        return event;
    }
}
