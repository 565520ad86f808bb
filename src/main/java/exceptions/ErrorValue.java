/*
 * Builds a DOM error name from a numeric kind: the kind indexes the fixed NAMES list and "Error"
 * is appended to that entry.
 */
package exceptions;

// A DOM error type, chosen by kind (its index in NAMES).
public final class ErrorValue {
    private static final String[] NAMES = ("Abort Constraint DataClone Data Encoding HierarchyRequest InUseAttribute"
            + " InvalidCharacter InvalidModification InvalidNodeType InvalidState Namespace Network"
            + " NoModificationAllowed NotAllowed NotFound NotReadable NotSupported Operation OptOut QuotaExceeded"
            + " ReadOnly Security Syntax Timeout TransactionInactive Unknown Version WrongDocument").split(" ");

    public final int kind;
    public final String name;

    public ErrorValue(int kind) {
        this.kind = kind;
        // Kind 0 gives "AbortError"; NAMES has 29 entries, so a kind outside 0 to 28 throws
        // ArrayIndexOutOfBoundsException.
        this.name = NAMES[kind] + "Error";
    }
}
