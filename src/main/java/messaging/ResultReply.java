package messaging;

/** The reply handed to a RequestHandler; the engine's replies are channel.ResultCallbacks. */
public interface ResultReply {
}
