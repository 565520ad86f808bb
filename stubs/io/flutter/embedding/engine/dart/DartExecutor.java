// Stand-in for the Flutter engine's Dart executor and the Dart side behind it: it routes Dart's method
// calls to the handlers the app sets, records what the app sends to Dart, and answers from a script.
package io.flutter.embedding.engine.dart;

import channel.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messaging.Messenger;
import messaging.MethodRequest;
import messaging.RequestHandler;

public class DartExecutor implements Messenger {
    public final Map<String, RequestHandler> handlers = new HashMap<>();
    /** Every app-to-Dart message as {channel, message}. */
    public final List<Object[]> sent = new ArrayList<>();
    /** Dart's answers, by method name (method channels) or channel name (pigeon channels). */
    public final Map<String, Object> answers = new HashMap<>();
    /** Replies not answered yet, for a test to answer. */
    public final List<ResultCallback> pending = new ArrayList<>();

    @Override
    public void send(String channel, Object message, ResultCallback reply) {
        sent.add(new Object[]{channel, message});
        String key = message instanceof MethodRequest ? ((MethodRequest) message).method : channel;
        if (reply == null) {
            return;
        }
        if (answers.containsKey(key)) {
            // Answers at once, inside send; the real engine replies later, after Dart has run.
            reply.success(answers.get(key));
        } else {
            pending.add(reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, RequestHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Plays a Dart-to-app call; returns [success, value], [error, code, message, details] or [notImplemented]. */
    public List<Object> call(String channel, String method, Object arguments) {
        List<Object> reply = new ArrayList<>();
        RequestHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.add("notImplemented");
            return reply;
        }
        handler.onMethodCall(new MethodRequest(method, arguments), new ResultCallback() {
            @Override
            public void success(Object result) {
                reply.addAll(Arrays.asList("success", result));
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.addAll(Arrays.asList("error", code, message, details));
            }

            @Override
            public void notImplemented() {
                reply.add("notImplemented");
            }
        });
        return reply;
    }
}
