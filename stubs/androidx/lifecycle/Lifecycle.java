// Stand-in for AndroidX's Lifecycle: keeps the observers added to an owner's lifecycle.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Lifecycle {
    public final List<Object> observers = new CopyOnWriteArrayList<>();

    /** addObserver. */
    public void a(Object observer) {
        observers.add(observer);
    }
}
