package m3;

import java.util.Collections;
import java.util.Map;

public final class s_2 {
    public static final Map k = Collections.emptyMap();
}
