package auth.scopes;

import clients.ClientSettings;

import com.google.android.gms.common.api.Scope;

// Default client settings; the profile and email scopes are created on load
public abstract class AuthScopes {
    /**
     * Created once when the class loads and shared by every user.
     */
    public static final ClientSettings defaultOptions = new ClientSettings(3);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
