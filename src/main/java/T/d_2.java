package T;

import java.util.concurrent.Executor;

// A provider controller: its callback and the executor it is answered on.
public class d_2 {
    public final M.d_2 callback;
    public final Executor executor;

    public d_2(M.d_2 callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public Executor d() {
        return executor;
    }
}
