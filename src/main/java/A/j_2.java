package A;

import N.e_2;
import N.f_2;

// Hands a provider outcome to a callback; runs on the executor it is posted to.
public final class j_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public j_2(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((M.d_2) target).i((f_2) value);
                break;
            case 6:
                ((M.d_2) target).i(new e_2(((M.l_2) value).getMessage()));
                break;
            default:
                // 8 and 14: the failure goes to the controller's own callback.
                ((T.d_2) target).callback.i(new e_2(((M.l_2) value).getMessage()));
        }
    }
}
