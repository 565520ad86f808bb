package core.version;

import common.Refinement;

import functions.Predicate;

/** A value that failed a check; it stays failed, and its value is never handed out. */
public final class VerificationFailure extends Refinement {
    public final Object value;
    public final String message;
    public final Logger logger;
    public final int verificationMode;

    public VerificationFailure(Object value, String message, Logger logger, int verificationMode) {
        this.value = value;
        this.message = message;
        this.logger = logger;
        this.verificationMode = verificationMode;
    }

    @Override
    public Refinement check(String message, Predicate predicate) {
        // Once a value has failed, further checks are skipped and the first failure's message is
        // kept.
        return this;
    }

    /** Mode 0 (strict) throws, mode 1 logs and gives null, any other mode just gives null. */
    @Override
    public Object getValue() {
        // Example: the message "bad size" with the value 3 gives "bad size value: 3".
        String text = message + " value: " + value;
        if (verificationMode == 0) {
            throw new IllegalStateException(text);
        }
        if (verificationMode == 1) {
            logger.log(text);
        }
        return null;
    }
}
