package errors;

// A switch met a value none of its branches handles.
public final class UnmatchedBranchException extends RuntimeException {
    /**
     * No message or cause; the exception type alone signals the case.
     */
    public UnmatchedBranchException() {
    }
}
