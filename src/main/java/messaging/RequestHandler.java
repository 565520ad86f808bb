/*
 * Handles one incoming method request and answers through the given reply.
 */
package messaging;

public interface RequestHandler {
    void onMethodCall(MethodRequest methodRequest, ResultReply resultReply);
}
