package x0;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.t_2;

/** A lifecycle owner with its own lifecycle. */
public class SimpleLifecycleOwner implements t_2 {
    /**
     * One per owner; getLifecycle always returns this same instance.
     */
    public final Lifecycle lifecycle = new Lifecycle();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
