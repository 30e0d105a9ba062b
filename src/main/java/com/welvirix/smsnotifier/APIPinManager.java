/*
 * Runs a two-step SMS subscription through chained dialogs and asynchronous callbacks.
 * notifyService collects the number; requestPin picks the operator account and asks it for a PIN.
 * askPin collects the PIN and verifies it with the referenceNo from the first answer, and
 * showAnswer reports the result. Each step starts only from the previous step's callback, so the
 * reference number and operator travel as captured finals instead of fields. The operator list
 * must hold at least one entry.
 */
package com.welvirix.smsnotifier;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.welvirix.smsnotifier.webservice.AppClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subscribes a phone number to SMS alerts: asks for the number, requests a PIN from the operator
 * that serves the device's carrier (Mobitel: MOBI, the others: IDEAMART), asks for the PIN and
 * verifies it. What the service answers is shown.
 */
public class APIPinManager {

    /**
     * The statusCode that lets the flow continue to the PIN dialog; any other code, or no body,
     * ends the flow in showAnswer.
     */
    private static final String SUCCESS = "S1000";

    private final Context context;
    /**
     * Must not be empty, because operatorFor falls back to its first element.
     */
    private final List<AppOperator> appOperators;

    public APIPinManager(Context context, List<AppOperator> appOperators) {
        this.context = context;
        this.appOperators = appOperators;
    }

    public void notifyService(String title, String message) {
        final EditText phoneText = new EditText(context);
        phoneText.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneText.setHint("07XXXXXXXX");
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(phoneText)
                .setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String phone = phoneText.getText().toString().trim();
                        // Only an empty or blank entry is rejected; otherwise the number is sent
                        // as typed, e.g. "0712345678" becomes subscriberId "tel:0712345678".
                        if (phone.isEmpty()) {
                            Toast.makeText(context, "Enter your mobile number", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        requestPin(phone);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private AppOperator operatorFor(String provider) {
        // A carrier name of "Mobitel" in any letter case maps to MOBI. Every other name, including
        // the empty name reported when there is no network, maps to IDEAMART.
        String type = "Mobitel".equalsIgnoreCase(provider) ? "MOBI" : "IDEAMART";
        for (AppOperator appOperator : appOperators) {
            if (type.equals(appOperator.getOperator())) {
                return appOperator;
            }
        }
        // If no account has the wanted type, the first listed account is used, and an empty list
        // makes get(0) throw IndexOutOfBoundsException.
        return appOperators.get(0);
    }

    private void requestPin(String phone) {
        // The operator is chosen once and captured, so askPin verifies against the same account
        // and service that issued the PIN.
        final AppOperator operator = operatorFor(SMSNotifireUtils.getServiceProvider(context));
        AppClient.getAPIService(operator.getOperator())
                .requestPin(operator.getAppId(), operator.getPassword(), "tel:" + phone,
                        operator.getApplicationHash(), operator.getAppCode())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        // statusCode decides the branch, and on success the referenceNo from the
                        // same body is what ties the later verification to this request.
                        if (body != null && SUCCESS.equals(body.get("statusCode").getAsString())) {
                            askPin(operator, body.get("referenceNo").getAsString());
                        } else {
                            showAnswer(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure brings no statusDetail, so a fixed text is shown and
                        // the flow stops here.
                        Toast.makeText(context, "SMS service not reachable", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void askPin(final AppOperator operator, final String referenceNo) {
        final EditText pinText = new EditText(context);
        pinText.setInputType(InputType.TYPE_CLASS_NUMBER);
        pinText.setHint("PIN");
        new AlertDialog.Builder(context)
                .setTitle("Enter the PIN")
                .setMessage("Enter the PIN sent to you by SMS.")
                .setView(pinText)
                .setPositiveButton("Verify", new DialogInterface.OnClickListener() {
                    // The PIN is trimmed but not checked, so an empty entry is still sent and the
                    // service's answer reports the outcome.
                    public void onClick(DialogInterface dialog, int id) {
                        AppClient.getAPIService(operator.getOperator())
                                .verifyPin(operator.getAppId(), operator.getPassword(), referenceNo,
                                        pinText.getText().toString().trim())
                                .enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        // Success and failure are both shown only as the service's
                                        // statusDetail; no further step follows a verification.
                                        showAnswer(response);
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                        Toast.makeText(context, "SMS service not reachable", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void showAnswer(Response<JsonObject> response) {
        JsonObject body = response.body();
        // Retrofit leaves the body null on a non-2xx answer, so the HTTP code is shown instead,
        // e.g. "SMS service error 500".
        String answer = body != null ? body.get("statusDetail").getAsString() : "SMS service error " + response.code();
        Toast.makeText(context, answer, Toast.LENGTH_LONG).show();
    }
}
