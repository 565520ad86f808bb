package parcelable;

import java.util.Arrays;

// Certificate bytes: hashed by their first 25 bytes, equal when the full bytes are.
public abstract class BytesHolder {
    /**
     * The hash comes from the prefix alone; subclasses must pass a prefix of their own bytes so
     * that equal holders hash alike.
     */
    private final int hash;

    public BytesHolder(byte[] prefix) {
        hash = Arrays.hashCode(prefix);
    }

    public abstract byte[] getBytes();

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BytesHolder && Arrays.equals(getBytes(), ((BytesHolder) other).getBytes());
    }
}
