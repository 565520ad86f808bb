// Stand-in for AndroidX WorkManager's Clock: the wall clock work timing is read from.
package androidx.work;

public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
