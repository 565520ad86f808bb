package z3;

/** Base of a two-argument function reference: invoke runs g. */
public abstract class f_2 {
    public final int arity;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    public f_2(int arity, Class owner, String name, String signature, int flags) {
        this.arity = arity;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public abstract Object g(Object a, Object b);

    public Object invoke(Object a, Object b) {
        return g(a, b);
    }

    @Override
    public String toString() {
        return "function " + name;
    }
}
