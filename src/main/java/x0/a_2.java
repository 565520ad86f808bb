package x0;

import androidx.lifecycle.t_2;

/** Observer added to its owner's lifecycle; kind tells what it watches for. */
public final class a_2 {
    public final t_2 owner;
    public final int kind;

    public a_2(t_2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
