package j1;

import android.content.pm.PackageManager;

public final class c_2 {
    // No flags (API 33+).
    public static PackageManager.PackageInfoFlags d() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
