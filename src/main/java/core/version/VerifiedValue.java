package core.version;

import common.Refinement;

import functions.Predicate;

// Value wrapper that stays valid while its checks hold
public final class VerifiedValue extends Refinement {
    public final Object value;
    public final int verificationMode;
    public final Logger logger;

    /**
     * verificationMode and logger are only passed on to a failure built by check.
     */
    public VerifiedValue(Object value, int verificationMode, Logger logger) {
        super();
        this.value = value;
        this.verificationMode = verificationMode;
        this.logger = logger;
    }

    @Override
    public final Refinement check(final String message, Predicate predicate) {
        // Condition holds: keep this value
        if (((Boolean) predicate.invoke(value)).booleanValue()) {
            return this;
        }

        // Condition failed: continue with a failure carrying the message
        return new VerificationFailure(value, message, logger, verificationMode);
    }


    @Override
    public final Object getValue() {
        return value;
    }
}
