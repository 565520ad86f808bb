// Stand-in for AndroidX's ViewModelStoreOwner: owns a store of view models by key.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class Z_2 {
    public final Map<String, Object> store = new HashMap<>();
}
