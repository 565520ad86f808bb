// Stand-in for AndroidX WorkManager's Logger under its shrunk name: d() is get(), a(tag, msg) is debug.
package androidx.work;

public final class r_2 extends Logger {
    private static final r_2 INSTANCE = new r_2();

    public static r_2 d() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        debug(tag, message);
    }
}
