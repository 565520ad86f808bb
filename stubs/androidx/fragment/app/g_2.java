// Stand-in for an AndroidX fragment special-effects operation, held by its controller (f_2).
package androidx.fragment.app;

public class g_2 {
}
