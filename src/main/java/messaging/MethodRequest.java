/*
 * A method name paired with its arguments.
 */
package messaging;

import java.util.Map;

public final class MethodRequest {
    public final String method;
    public final Object arguments;

    public MethodRequest(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        // Only Map arguments have keys; any other arguments, or a missing key, give null.
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }

    @Override
    public String toString() {
        return method + " " + arguments;
    }
}
