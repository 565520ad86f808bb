package L2;

import channel.ResultCallback;

/** One share call: the plugin's call handler (l) and the call's result (m). */
public final class a_2 {
    public final Object l;
    public final Object m;

    public a_2(c1.s_2 l, ResultCallback m) {
        this.l = l;
        this.m = m;
    }
}
