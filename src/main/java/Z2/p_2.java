package Z2;

import messaging.BinaryMessenger;
import messaging.MethodChannel;

public class p_2 extends MethodChannel {
    public p_2(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public void a(String method, Object arguments, o_2 callback) {
        invokeMethod(method, arguments, callback);
    }
}
