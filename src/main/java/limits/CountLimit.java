/*
 * Holds one maximum count, fixed at construction.
 */
package limits;

public final class CountLimit {
    public final int max;

    public CountLimit(int max) {
        this.max = max;
    }
}
