/*
 * Builds two Retrofit clients that share one host, Gson conversion and main-thread callbacks, and
 * hands out an AppWebService proxy bound to one of them according to the provider string.
 */
package com.welvirix.smsnotifier.webservice;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient {


    /**
     * The operators' host; the system property smsnotifier.otp_host points it elsewhere.
     */
    private static final String OTP_HOST = System.getProperty("smsnotifier.otp_host", "https://otp.example/");
    /**
     * Answers are handled on the main thread.
     */
    private static final Executor MAIN = new Handler(Looper.getMainLooper())::post;

    /**
     * Retrofit requires a base URL ending in a slash, so relative endpoint paths resolve beneath
     * the otpRequest.php segment.
     */
    private static final Retrofit retrofitIdeamart = new Retrofit.Builder()
            .baseUrl(OTP_HOST + "apps/server/echo/otpRequest.php/")
            .callbackExecutor(MAIN)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private static final Retrofit retrofitMobi = new Retrofit.Builder()
            .baseUrl(OTP_HOST + "apps/OTP/proxyMobitel/")
            .callbackExecutor(MAIN)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static AppWebService getAPIService(String provider) {
        // Only the exact string "IDEAMART" selects the first client; any other value, including
        // null or "ideamart", falls through to the proxyMobitel client without throwing.
        if("IDEAMART".equals(provider)){
            return retrofitIdeamart.create(AppWebService.class);
        } else {
            return retrofitMobi.create(AppWebService.class);
        }

    }
}
