/*
 * Holds login state in static fields shared across the process. GoogleSignManager fills them after
 * a successful backend login.
 */
package com.belteza.common;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class UserManager {
    private static GoogleSignInAccount googleAccount;
    /**
     * -1 until a login stores a user id.
     */
    public static int userId = -1;
    public static String USER_STR = "CXD2545SSD";

    public static GoogleSignInAccount getGoogleAccount() {
        return googleAccount;
    }

    public static void setGoogleAccount(GoogleSignInAccount googleAccount) {
        UserManager.googleAccount = googleAccount;
    }
}
