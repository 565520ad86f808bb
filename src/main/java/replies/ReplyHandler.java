package replies;

import java.util.List;

import channel.ResultCallback;

import core.Wrapper;

import functions.Function1;

import kotlin.ResultKt;
import kotlin.Unit;

import reporting.ErrorReporter;

/**
 * Turns Dart's reply to a pigeon message into a result for the mapper: an empty list is success,
 * [code, message, details] an error, anything else means nobody answered on the channel.
 */
public class ReplyHandler implements ResultCallback {
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";

    public final Function1 mapper;
    public final int kind;

    public ReplyHandler(Function1 mapper, int kind) {
        this.mapper = mapper;
        this.kind = kind;
    }

    // The channel the reply belongs to, for the connection error.
    private String channel() {
        // Kinds 19 and 20 have their own channels; every other kind reports postMessage's channel.
        switch (kind) {
            case 19:
                return PREFIX + "WebViewClient.onReceivedClientCertRequest";
            case 20:
                return PREFIX + "WebViewClient.requestLoading";
            default:
                return PREFIX + "JavaScriptChannel.postMessage";
        }
    }

    @Override
    public void success(Object reply) {
        // Null, which notImplemented also sends, and non-list replies count as no connection.
        if (!(reply instanceof List)) {
            error("channel-error", "Unable to establish connection on channel: '" + channel() + "'.", "");
            return;
        }
        List list = (List) reply;
        // Error replies must hold three entries, since index 2 is read.
        if (list.size() > 1) {
            error((String) list.get(0), (String) list.get(1), list.get(2));
        } else {
            // An empty or one-element list is success.
            mapper.invoke(new Wrapper(Unit.INSTANCE));
        }
    }

    @Override
    public void error(String code, String message, Object details) {
        // Null details become "".
        Throwable failure = (Throwable) ErrorReporter.report(code, message, details == null ? "" : details.toString());
        mapper.invoke(new Wrapper(ResultKt.createFailure(failure)));
    }

    @Override
    public void notImplemented() {
        success(null);
    }
}
