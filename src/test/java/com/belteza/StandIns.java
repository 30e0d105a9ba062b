package com.belteza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONException;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.OtpService;
import standin.PostsBackend;

/**
 * Starts the stand-in servers on this machine and points the app at them, before the app's
 * classes read the settings; then starts the Facebook SDK's init provider, as Android would.
 */
public final class StandIns {

    public static PostsBackend backend;
    public static OtpService otp;

    public static void start() throws IOException {
        if (backend == null) {
            backend = PostsBackend.launch();
            otp = OtpService.launch();
            System.setProperty("belteza.base_url", backend.url());
            System.setProperty("smsnotifier.otp_host", otp.url());
        }
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /**
     * Runs the main thread until the condition holds, as answers from the stand-ins arrive; the
     * clock moves on too, for the work that other threads delay.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * A Google account as Google's sign-in returns it, with an id token.
     */
    public static GoogleSignInAccount account(String idToken) throws JSONException {
        return GoogleSignInAccount.zab("{\"id\":\"g-" + idToken + "\",\"tokenId\":\"" + idToken
                + "\",\"email\":\"cook@example.com\",\"expirationTime\":" + Long.MAX_VALUE / 1000
                + ",\"obfuscatedIdentifier\":\"o-" + idToken + "\",\"grantedScopes\":[]}");
    }
}
