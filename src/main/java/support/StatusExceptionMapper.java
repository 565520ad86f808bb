package support;

// Held by a feature call; the call maps a failure status to its exception itself.
public final class StatusExceptionMapper {
}
