// Stand-in for AndroidX WorkManager's ListenableWorker.Result.Retry: the work should run again later.
package androidx.work;

public final class n_2 {
    @Override
    public boolean equals(Object o) {
        return o instanceof n_2;
    }

    @Override
    public int hashCode() {
        return n_2.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "Retry";
    }
}
