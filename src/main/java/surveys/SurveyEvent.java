/*
 * A named analytics event with its properties, as built for a dismissed survey and passed to the
 * capture sink.
 */
package surveys;

import java.util.Map;

public final class SurveyEvent {
    public final String name;
    public final Map<String, Object> properties;

    public SurveyEvent(String name, Map<String, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
