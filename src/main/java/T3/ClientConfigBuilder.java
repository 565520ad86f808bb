package T3;

import java.util.ArrayList;
import java.util.Collection;

// Builder of a ClientConfig: one field for each of ClientConfig's, c and d collect into their own lists.
public final class ClientConfigBuilder {
    public Object a;
    public Object b;
    /**
     * These are final and never null, so callers add to c and d instead of replacing them;
     * ClientConfig copies both.
     */
    public final Collection c = new ArrayList();
    public final Collection d = new ArrayList();
    public Object e;
    // On unless a copy turns it off
    public boolean f = true;
    public Object g;
    public Object h;
    public Object i;
    public Object j;
    public Object k;
    public Object l;
    public Object m;
    public Object n;
    public Object o;
    public Object p;
    public Object q;
    public Object r;
    public Object s;
    public Object t;
    public Object u;
    public Object v;
    public Object w;
    public Object x;
    public Object y;
    public Object z;
}
