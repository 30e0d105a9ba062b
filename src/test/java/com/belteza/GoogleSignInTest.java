/*
 * Drives GoogleSignManager on a MainActivity under Robolectric and checks what each step leaves
 * behind. The signup dialog's Google button should start the sign-in, and handleSignInResult is
 * fed with finished Tasks. On success it should set the user id and account in UserManager's
 * static fields and open PostFormActivity; on failure it should show a toast. Each backend login
 * is run twice, once with Common.isRetrofitEnable true and once with it false, against the backend
 * set up by StandIns.start(). UserManager.userId and Common.isRetrofitEnable are static, so setUp
 * and tearDown put them back between tests.
 */
package com.belteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.belteza.activity.MainActivity;
import com.belteza.activity.PostFormActivity;
import com.belteza.common.Common;
import com.belteza.common.GoogleSignManager;
import com.belteza.common.UserManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {

    private Activity activity;
    private GoogleSignManager manager;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // -1 is the signed-out value that the failure tests expect to remain after a failed login.
        // It is reset here because a passing sign-in test leaves a real id in this static field.
        UserManager.userId = -1;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = new GoogleSignManager(activity);
    }

    @After
    public void tearDown() {
        // Some tests switch to the async-http path by clearing this static flag. Restoring it
        // keeps the next test on the Retrofit path, however this one ended.
        Common.isRetrofitEnable = true;
    }

    @Test
    public void signupDialogsGoogleButtonStartsTheSignInAndCloses() {
        GoogleSignManager.showSignupAlert(activity, Common.RC_SIGN_IN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup google = dialog.findViewById(R.id.googleSignButton);
        google.getChildAt(0).performClick();
        // After the click, the activity should have started the Google Sign-In library's hub
        // activity with the request code given to showSignupAlert, and the dialog should have
        // closed.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Common.RC_SIGN_IN, started.requestCode);
        assertTrue(started.intent.getComponent().getClassName().contains("SignInHubActivity"));
        assertFalse(dialog.isShowing());
    }

    private void signsInAndOpensTheForm() throws Exception {
        // Putting the flag in the token gives the Retrofit and async-http runs different tokens,
        // "token-true" and "token-false". Each run then finds its own entry in the backend's users
        // map.
        GoogleSignInAccount account = StandIns.account("token-" + Common.isRetrofitEnable);
        manager.handleSignInResult(Tasks.forResult(account), PostFormActivity.class);
        // Login finishes after handleSignInResult returns, so the test waits for getResult() to
        // reach 1. Only then does it compare UserManager.userId with the id the backend holds for
        // this token.
        StandIns.await(() -> manager.getResult() == 1);
        assertEquals((int) StandIns.backend.users.get(account.getIdToken()), UserManager.userId);
        assertSame(account, UserManager.getGoogleAccount());
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PostFormActivity.class.getName(), form.intent.getComponent().getClassName());
        // The overload given PostFormActivity.class opens that activity for a result, with request
        // code 4, once the login succeeds.
        assertEquals(4, form.requestCode);
    }

    @Test
    public void signedInAccountLogsInThroughRetrofitAndThroughAsyncHttp() throws Exception {
        signsInAndOpensTheForm();
        UserManager.userId = -1;
        Common.isRetrofitEnable = false;
        // A fresh manager is needed because the first one already reports 1. With it, the wait in
        // signsInAndOpensTheForm would pass before the second login had finished.
        manager = new GoogleSignManager(activity);
        signsInAndOpensTheForm();
    }

    @Test
    public void failedGoogleSignInSaysSo() {
        // A failed Google task never reaches the backend. The toast carries the ApiException's
        // status code right after "Signup failed!", and the user stays signed out.
        manager.handleSignInResult(Tasks.forException(new ApiException(new Status(12501, "cancelled"))));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Signup failed!12501"));
        assertEquals(-1, UserManager.userId);
    }

    private void backendFailures(String... messages) throws Exception {
        // Each status is paired by index with the expected message in messages, so callers pass
        // four messages in this order.
        int[] statuses = {404, 500, 401, 403};
        for (int i = 0; i < statuses.length; i++) {
            int before = ShadowToast.shownToastCount();
            StandIns.backend.failNext(statuses[i]);
            // A new manager in each round keeps one round's result from carrying into the next.
            // The wait watches the toast count because userId stays -1 and gives nothing else to
            // wait on.
            manager = new GoogleSignManager(activity);
            manager.handleSignInResult(Tasks.forResult(StandIns.account("token-failing")));
            StandIns.await(() -> ShadowToast.shownToastCount() > before);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            assertEquals(-1, UserManager.userId);
        }
    }

    @Test
    public void backendErrorsShowTheirMessageAndLeaveTheUserOut() throws Exception {
        // On the Retrofit path a 404 yields the literal "User not found!", while the async-http
        // path below shows the err404 string. 500, 401 and 403 map to the same strings on both
        // paths, with 403 falling to err_other.
        backendFailures("User not found!", activity.getString(R.string.err500),
                activity.getString(R.string.err401), activity.getString(R.string.err_other));
        Common.isRetrofitEnable = false;
        backendFailures(activity.getString(R.string.err404), activity.getString(R.string.err500),
                activity.getString(R.string.err401), activity.getString(R.string.err_other));
        // After the last failed round the manager's result reads -1.
        assertEquals(-1, manager.getResult());
    }
}
