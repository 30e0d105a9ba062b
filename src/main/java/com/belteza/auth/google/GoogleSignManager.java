/*
 * Builds a Google sign-in client that uses the default sign-in options and asks for the user's
 * email and for an ID token for the web client ID in ID_TOKEN. A new options object and client are
 * created on every call, and nothing is cached.
 */
package com.belteza.auth.google;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignManager {

    private static final String ID_TOKEN = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";

    public static GoogleSignInClient getClient(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ID_TOKEN)
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(context, gso);
    }
}
