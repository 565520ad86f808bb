// Stand-in for AndroidX's SavedStateHandleSupport: the saved-state handles view model of an owner.
package androidx.lifecycle;

import java.util.HashMap;

public class N_2 {
    /** The owner's handles by key, made and stored on first use. */
    public static Object e(Z_2 owner) {
        synchronized (owner.store) {
            return owner.store.computeIfAbsent("androidx.lifecycle.internal.SavedStateHandlesVM", k -> new HashMap<String, Object>());
        }
    }
}
