package R;

import N.f_2;

public final class b_2 implements Runnable {
    public final M.d_2 callback;
    public final int kind;

    public b_2(M.d_2 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 7: the call succeeded without data.
        callback.i(new f_2());
    }
}
