package push;

import com.brimelio.internal.BrimeLioPushSubscriptionRequest;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;

import core.version.Logger;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

/** The push subscription, kept in memory and in its file, and its registration with the server. */
public class PushSubscriptionStore {
    /**
     * Null until set or read from the file.
     */
    public PushSubscription subscription;
    public final Lazy fileLazy;
    public final Env env;
    public String distinctId;
    public int retryCount;
    public long retryDelay;
    public long lastAttempt;
    public boolean registered;
    public boolean pending;

    public PushSubscriptionStore(Env env, Lazy fileLazy, PushSubscription subscription) {
        this.env = env;
        this.fileLazy = fileLazy;
        this.subscription = subscription;
    }

    // Falls back to the subscription saved in the file.
    public PushSubscription subscriptionValue() {
        File file = (File) fileLazy.getValue();
        // The file is read only while nothing is in memory; a missing or unreadable file leaves
        // null, and the read is tried again on the next call.
        if (subscription == null && file != null && file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                subscription = env.serializer().gson.fromJson(reader, PushSubscription.class);
            } catch (Exception e) {
                // Logged, not thrown.
                env.logger.log("Failed to read push subscription: " + e + '.');
            }
        }
        return subscription;
    }

    // A new identity needs a new registration.
    public void saveIdentity(String distinctId, String identityToken) {
        this.distinctId = distinctId;
        // Without a subscription only distinctId changes.
        if (subscriptionValue() != null) {
            subscription = PushSubscription.copyWith(subscription, identityToken);
        }
        // Cleared even without a subscription, so the next register sends.
        registered = false;
    }

    // Unless forced, a registered subscription is not sent again and a failed one waits out its retry delay.
    public void register(boolean force) {
        PushSubscription s = subscriptionValue();
        long now = System.currentTimeMillis();
        // && binds tighter: force skips only the registered and retry-delay checks, never the
        // missing-data or pending ones.
        if (s == null || distinctId == null || pending || !force && (registered || now < lastAttempt + retryDelay)) {
            return;
        }
        pending = true;
        // Set before sending, so the delay counts from the attempt's start.
        lastAttempt = now;
        try {
            env.sender.invoke(env.serializer().gson.toJson(new BrimeLioPushSubscriptionRequest(env.apiKey, distinctId, s.deviceToken, s.appId, s.token)));
            registered = true;
            retryCount = 0;
            retryDelay = 0L;
        } catch (Exception e) {
            retryCount++;
            // Backoff doubles from 1 s to a 300 s cap: 1, 2, 4 ... 256 s after 9 failures, then
            // 300 s.
            retryDelay = Math.min(retryDelay == 0L ? 1000L : retryDelay * 2, 300_000L);
            env.logger.log("Push registration failed: " + e + '.');
        } finally {
            // Cleared on failure too, so a later call can try again.
            pending = false;
        }
    }

    public static final class Env {
        public final Logger logger;
        public final String apiKey;
        // Sends a subscription request's JSON body; a throw is a failed attempt.
        public final Function1 sender;
        private final JsonSerializer serializer = new JsonSerializer();

        public Env(Logger logger, String apiKey, Function1 sender) {
            this.logger = logger;
            this.apiKey = apiKey;
            this.sender = sender;
        }

        public JsonSerializer serializer() {
            return serializer;
        }
    }
}
