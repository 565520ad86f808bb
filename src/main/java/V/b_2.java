package V;

import java.util.concurrent.Executor;

public class b_2 extends T.d_2 {
    public b_2(M.d_2 callback, Executor executor) {
        super(callback, executor);
    }

    public Executor e() {
        return executor;
    }
}
