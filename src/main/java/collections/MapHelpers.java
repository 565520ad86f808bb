/*
 * Builds insertion-ordered LinkedHashMaps from NamedValue pairs, or copies an existing map into
 * one.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import lang.NamedValue;

// Maps keep the order their entries were given in.
public final class MapHelpers {
    public static Map mapOfPair(NamedValue pair) {
        return mapOfPairs(pair);
    }

    public static Map mapOfPairs(NamedValue... pairs) {
        Map map = new LinkedHashMap();
        for (NamedValue pair : pairs) {
            // A repeated name overwrites the earlier value but keeps the first pair's position.
            map.put(pair.name, pair.value);
        }
        return map;
    }

    public static Map copyOf(Map map) {
        // Shallow copy: the keys and values themselves are shared with the source map.
        return new LinkedHashMap(map);
    }
}
