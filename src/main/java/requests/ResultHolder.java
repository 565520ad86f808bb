package requests;

// A request's result: its cache key, the token of the connection it came from, and a hook run
// before it is handed to the request.
public final class ResultHolder {
    public final Object key;
    public final Token token;
    public final Runnable onReady;

    public ResultHolder(Object key, Token token, Runnable onReady) {
        this.key = key;
        this.token = token;
        this.onReady = onReady;
    }

    public Object getKey() {
        return key;
    }

    /**
     * RequestPool.schedule casts the owner to ConnectionState, so a token on a cached result must
     * hold one.
     */
    public static final class Token {
        public final Object owner;

        public Token(Object owner) {
            this.owner = owner;
        }
    }
}
