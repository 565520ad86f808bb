/*
 * Takes one snapshot of a builder's state at construction, so later changes to the builder,
 * including items added to its c and d collections, do not show up here.
 */
package T3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Immutable value built from a ClientConfigBuilder (a..z become k..J; the lists are copied).
public final class ClientConfig {
    public final Object k;
    public final Object l;
    public final List m;
    public final List n;
    public final Object o;
    public final boolean p;
    public final Object q;
    public final Object r;
    public final Object s;
    public final Object t;
    public final Object u;
    public final Object v;
    public final Object w;
    public final Object x;
    public final Object y;
    public final Object z;
    public final Object A;
    public final Object B;
    public final Object C;
    public final Object D;
    public final Object E;
    public final Object F;
    public final Object G;
    public final Object H;
    public final Object I;
    public final Object J;

    public ClientConfig(ClientConfigBuilder builder) {
        k = builder.a;
        l = builder.b;
        // The collection is copied before it is wrapped, so the view stays fixed when the
        // builder's collection later grows. For example, if builder.c holds two items, m keeps two
        // after a third is added, and calling m.add throws UnsupportedOperationException.
        m = Collections.unmodifiableList(new ArrayList(builder.c));
        n = Collections.unmodifiableList(new ArrayList(builder.d));
        o = builder.e;
        p = builder.f;
        q = builder.g;
        // The remaining fields are copied by reference, so a mutable object set on the builder is
        // shared with this config.
        r = builder.h;
        s = builder.i;
        t = builder.j;
        u = builder.k;
        v = builder.l;
        w = builder.m;
        x = builder.n;
        y = builder.o;
        z = builder.p;
        A = builder.q;
        B = builder.r;
        C = builder.s;
        D = builder.t;
        E = builder.u;
        F = builder.v;
        G = builder.w;
        H = builder.x;
        I = builder.y;
        J = builder.z;
    }
}
