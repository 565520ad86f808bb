/*
 * Reply callback taking a result, an error with code, message and details, or notImplemented.
 */
package channel;

import messaging.ResultReply;

public interface ResultCallback extends ResultReply {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
