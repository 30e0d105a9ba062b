package com.belteza;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;

import java.io.IOException;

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
}
