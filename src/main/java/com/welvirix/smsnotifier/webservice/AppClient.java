package com.welvirix.smsnotifier.webservice;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient {


    /**
     * Retrofit rejects base URLs without a trailing slash, so both must keep it.
     */
    private static final Retrofit retrofitIdeamart = new Retrofit.Builder()
            .baseUrl("https://otp.example/apps/server/echo/otpRequest.php/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private static final Retrofit retrofitMobi = new Retrofit.Builder()
            .baseUrl("https://otp.example/apps/OTP/proxyMobitel/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static AppWebService getAPIService(String provider) {
        // A null, lowercase or unknown provider falls through to the Mobi client.
        if("IDEAMART".equals(provider)){
            return retrofitIdeamart.create(AppWebService.class);
        } else {
            return retrofitMobi.create(AppWebService.class);
        }

    }
}
