package push;

import serialization.JsonName;

/** A device's push subscription for an app id; token is the identity token it was registered with. */
public final class PushSubscription {
    /**
     * Wire names; renaming the Java fields keeps the JSON format.
     */
    @JsonName("app_id")
    public final String appId;
    @JsonName("device_token")
    public final String deviceToken;
    @JsonName("identity_token")
    public final String token;

    public PushSubscription(String appId, String deviceToken, String token) {
        this.appId = appId;
        this.deviceToken = deviceToken;
        this.token = token;
    }

    /**
     * Keeps app id and device token and swaps the identity token; a non-String token throws
     * ClassCastException.
     */
    public static PushSubscription copyWith(PushSubscription subscription, Object token) {
        return new PushSubscription(subscription.appId, subscription.deviceToken, (String) token);
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }
}
