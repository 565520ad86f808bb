package helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import fonts.FontRequestWorker;
import fonts.ProviderHolder;

import java.util.List;

import support.TaskResult;

public final class Refinement {
    public static TaskResult toTaskResult(Object workSpec) {
        // workSpec must be a String or null; anything else throws ClassCastException.
        return new TaskResult((String) workSpec);
    }

    /**
     * The first system app's provider that answers the emoji font action, or null when the device
     * has none. The request carries no certificates, so only system providers are trusted.
     */
    public static ProviderHolder findProvider(Context context) {
        List<ResolveInfo> found = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo resolved : found) {
            ProviderInfo info = resolved.providerInfo;
            // Providers without application info are skipped, never treated as system ones.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                FontRequest request = new FontRequest(info.authority, info.packageName, "emojicompat-emoji-font");
                // Returns on the first match, in the package manager's order.
                return new ProviderHolder(new FontRequestWorker(context, request));
            }
        }
        return null;
    }
}
