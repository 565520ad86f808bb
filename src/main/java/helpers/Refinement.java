package helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import fonts.FontRequestWorker;
import fonts.ProviderHolder;

import java.util.List;

import support.TaskResult;

public final class Refinement {
    public static TaskResult toTaskResult(Object workSpec) {
        return new TaskResult((String) workSpec);
    }

    /** The first provider that answers the emoji font action, or null when the device has none. */
    public static ProviderHolder findProvider(Context context) {
        List<ResolveInfo> found = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (found.isEmpty()) {
            return null;
        }
        ProviderInfo info = found.get(0).providerInfo;
        FontRequest request = new FontRequest(info.authority, info.packageName, "emojicompat-emoji-font");
        return new ProviderHolder(new FontRequestWorker(context, request));
    }
}
