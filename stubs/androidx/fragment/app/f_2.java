// Stand-in for an AndroidX fragment special-effects controller: holds the operation it runs.
package androidx.fragment.app;

public class f_2 {
    public final g_2 b;

    public f_2(g_2 b) {
        this.b = b;
    }
}
