/*
 * Declares the refinement contract: check returns the next Refinement and getValue yields the
 * outcome. The static helpers turn an attribute map into OTLP attribute entries, with anyValue
 * recursing through collections.
 */
package common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import functions.Predicate;

// A value that checks refine: it stays itself while they hold and becomes a failure otherwise.
public abstract class Refinement {
    public abstract Refinement check(String message, Predicate predicate);

    public abstract Object getValue();

    // OTLP attribute list: [{key, value: {stringValue|boolValue|intValue|doubleValue|arrayValue}}]
    public static ArrayList toAttributeList(Map map) {
        // Sized to the entry count; for {"n": 3, "tags": ["a"]} it yields n with intValue 3 and
        // tags with an arrayValue whose values are [{stringValue: "a"}].
        ArrayList list = new ArrayList(map.size());
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            Map attribute = new LinkedHashMap();
            // Keys go through String.valueOf, so a null key becomes "null"; entries follow the
            // map's iteration order.
            attribute.put("key", String.valueOf(entry.getKey()));
            attribute.put("value", anyValue(entry.getValue()));
            list.add(attribute);
        }
        return list;
    }

    /**
     * Tests run in order: collections, then Boolean, then whole numbers, then other numbers;
     * anything else, including null and maps, becomes its string form, so null gives stringValue
     * "null".
     */
    static Map anyValue(Object value) {
        if (value instanceof Collection) {
            ArrayList values = new ArrayList();
            for (Object item : (Collection) value) {
                values.add(anyValue(item));
            }
            return Collections.singletonMap("arrayValue", Collections.singletonMap("values", values));
        }
        if (value instanceof Boolean) {
            return Collections.singletonMap("boolValue", value);
        }
        // Only Integer and Long count as intValue; Short, Byte, Float and Double all fall through
        // to doubleValue.
        if (value instanceof Integer || value instanceof Long) {
            return Collections.singletonMap("intValue", value);
        }
        if (value instanceof Number) {
            return Collections.singletonMap("doubleValue", value);
        }
        return Collections.singletonMap("stringValue", String.valueOf(value));
    }
}
