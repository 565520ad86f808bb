/*
 * Forwards every constructor argument unchanged to providers.ProviderHolder, giving that holder a
 * type in this package, the type ProviderTask takes.
 */
package provider;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

import results.ResultCallback;

public class ProviderHolder extends providers.ProviderHolder {
    public ProviderHolder(Context context, ResultReceiver resultReceiver, ResultCallback callback, Executor executor) {
        super(context, resultReceiver, callback, executor);
    }
}
