/*
 * Names one channel on a messenger: handlers register under that name, and calls go out under it
 * as MethodRequests.
 */
package messaging;

import channel.ResultCallback;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(RequestHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, Object callback) {
        // callback must be a ResultCallback or null; any other type throws ClassCastException
        // here.
        messenger.send(name, new MethodRequest(method, arguments), (ResultCallback) callback);
    }

    public void invoke(String method, Object arguments, Object callback) {
        invokeMethod(method, arguments, callback);
    }
}
