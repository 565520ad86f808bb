package messaging;

import channel.ResultCallback;

/** The engine's messenger: app-to-Dart messages go out through send, Dart-to-app ones reach the handlers. */
public interface BinaryMessenger {
    void send(String channel, Object message, ResultCallback reply);

    void setMessageHandler(String channel, RequestHandler handler);
}
