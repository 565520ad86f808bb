// Stand-in for the Play-services credential provider: only its two compiled callback lambdas,
// which report an error to the app's callback.
package androidx.credentials.playservices;

import errors.StatusEvent;

import results.ResultCallback;

import runtime.ResponseWrapper;

public final class CredentialProviderPlayServicesImpl {
    public static void $r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(ResultCallback callback, Exception e) {
        callback.onError(new StatusEvent(e.getMessage()));
    }

    public static void $r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(ResultCallback callback, ResponseWrapper error) {
        callback.onError(error.value);
    }
}
