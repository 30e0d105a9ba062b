/*
 * Turns a completed Google sign-in task into a backend login by sending the account's ID token one
 * of two ways, chosen by Common.isRetrofitEnable: a Retrofit service call or a form post through
 * AsyncHttpClient. A 200 response with a parsed user stores the user id and account in
 * UserManager's static fields, sets result to 1, and can open a follow-up Activity for a result.
 * Other outcomes show a toast, and the form-post path also sets result to -1. The static
 * showSignupAlert dialog starts the sign-in intent, whose outcome the calling Activity later
 * passes to handleSignInResult.
 */
package com.belteza.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.belteza.R;
import com.belteza.bean.User;
import com.belteza.webservice.APIClient;
import com.belteza.webservice.JSONParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GoogleSignManager {
    /**
     * Activity that shows the dialogs and toasts, and whose startActivityForResult opens the
     * follow-up screen.
     */
    private final Activity context;
    /**
     * 0 until a login response has been handled, 1 after a success, and -1 after a form-post
     * failure. It is written only from asynchronous callbacks.
     */
    int result;

    public GoogleSignManager(Activity context){
        this.context = context;
        this.result = 0;

    }

    /**
     * Same flow with no follow-up Activity, so a success only updates UserManager and result.
     */
    public void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        this.handleSignInResult(completedTask, null);
    }

    public void handleSignInResult(Task<GoogleSignInAccount> completedTask, final Class postActivity) {
        // Non-cancelable, so the user can't back out of it. It is shown only in the Retrofit
        // branch, but every callback dismisses it before handling the response.
        final ProgressDialog prgDialog=new ProgressDialog(context);
        prgDialog.setCancelable(false);

        try {
            // getResult rethrows a sign-in failure as ApiException, which the catch at the end
            // turns into a toast. A null account makes the method do nothing.
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, show authenticated UI.
            if(account != null){
                if(Common.isRetrofitEnable){
                    // The same ID token is passed both to createService and as the loginex
                    // argument.
                    Call<User> call = APIClient.createService(account.getIdToken()).loginex(account.getIdToken());
                    prgDialog.setMessage("Sign Up...");
                    prgDialog.show();

                    // enqueue returns at once, so handleSignInResult returns before result
                    // changes.
                    call.enqueue(new retrofit2.Callback<User>() {
                        @Override
                        public void onResponse(Call<User> call, Response<User> response) {
                            prgDialog.dismiss();
                            int statusCode = response.code();
                            User user = response.body();
                            // Both a parsed body and status 200 are required. For example, a 200
                            // with no body falls to the else branch; 200 is not 404, 500 or 401,
                            // so the generic err_other toast is shown.
                            if(user != null && statusCode == 200){
                                //Signup successfully
                                UserManager.userId = user.getUserId();
                                UserManager.setGoogleAccount(account);
                                // The Retrofit branch never assigns -1, so its failures leave
                                // result as it was.
                                result = 1;
                                if(postActivity != null) {
                                    viewForm(postActivity);
                                }
                            }
                            else {

                                if(statusCode == 404) {
                                    Toast.makeText(context,"User not found!",Toast.LENGTH_LONG).show();
                                }else if(statusCode == 500){
                                    Toast.makeText(context,context.getResources().getString(R.string.err500),Toast.LENGTH_LONG).show();
                                }else if(statusCode == 401) {
                                    Toast.makeText(context,context.getResources().getString(R.string.err401),Toast.LENGTH_LONG).show();
                                }else {
                                    Toast.makeText(context,context.getResources().getString(R.string.err_other),Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<User> call, Throwable t) {
                            // No status code is available here, so only the generic message is
                            // shown.
                            prgDialog.dismiss();
                            Toast.makeText(context,context.getResources().getString(R.string.err_other),Toast.LENGTH_LONG).show();
                        }
                    });

                }else{
                    // Fallback path: posts the token as a URL-encoded form field named idtoken to
                    // Common.API_LOGIN_EX.
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setURLEncodingEnabled(true);

                    RequestParams params = new RequestParams();
                    params.put("idtoken", account.getIdToken());

                    client.post(Common.API_LOGIN_EX, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            prgDialog.dismiss();
                            // Decoded with the platform default charset.
                            String response = new String(responseBody);
                            User user = null;
                            try {
                                // A JSONException leaves user null, so the check below also sets
                                // result to -1. No toast is shown for an unparsable body.
                                user = JSONParser.jsonToUser(new JSONObject(response));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                result = -1;

                            }
                            if(user != null && statusCode == 200){
                                //Signup successfully
                                UserManager.userId = user.getUserId();
                                UserManager.setGoogleAccount(account);
                                result = 1;
                                if(postActivity != null) {
                                    viewForm(postActivity);
                                }
                            }else {
                                result = -1;

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Every failure sets result to -1 and picks a toast by status code,
                            // falling back to the generic message.
                            prgDialog.dismiss();
                            result = -1;
                            if(statusCode == 404) {
                                Toast.makeText(context,context.getResources().getString(R.string.err404),Toast.LENGTH_LONG).show();
                            }else if(statusCode == 500){
                                Toast.makeText(context,context.getResources().getString(R.string.err500),Toast.LENGTH_LONG).show();
                            } else if(statusCode == 401) {
                                Toast.makeText(context,context.getResources().getString(R.string.err401),Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(context,context.getResources().getString(R.string.err_other),Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("FAN", "signInResult:failed code=" + e.getStatusCode());
            // The status code goes only to the log; the user sees the exception message.
            Toast.makeText(context,"Signup failed!" + e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached only after a successful login with a non-null postActivity.
     */
    private void viewForm(Class postActivity){
        Intent intent = new Intent(this.context, postActivity);
        // The request code reaches the calling Activity's onActivityResult.
        this.context.startActivityForResult(intent, Common.RELOAD_ACTIVITY);
    }

    /**
     * Shows a cancelable dialog with one Google sign-in button. Tapping it starts the sign-in
     * intent with resCode and closes the dialog, so the Activity's onActivityResult receives the
     * outcome under resCode.
     */
    public static void showSignupAlert(final Activity context, final int resCode) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_signup);
        SignInButton buttonGoogleSignIn = dialog.findViewById(R.id.googleSignButton);
        buttonGoogleSignIn.setSize(SignInButton.SIZE_STANDARD);
        buttonGoogleSignIn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the GoogleSignManager in com.belteza.auth.google, not this class.
                Intent signInIntent = com.belteza.auth.google.GoogleSignManager.getClient(context).getSignInIntent();
                context.startActivityForResult(signInIntent, resCode);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns 0 while no login response has been handled, since the callbacks set the value later.
     */
    public int getResult() {
        return this.result;
    }
}
