package m3;

import java.util.LinkedHashMap;
import java.util.Map;

import l3.d_2;

public final class w_2 {
    // Map of the pairs, in their order.
    public static Map U(d_2... pairs) {
        Map map = new LinkedHashMap(pairs.length * 2);
        for (d_2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
