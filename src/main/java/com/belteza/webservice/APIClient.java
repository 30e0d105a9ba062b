package com.belteza.webservice;

import android.os.Handler;
import android.os.Looper;

import com.belteza.common.Common;
import com.belteza.util.StringUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    /**
     * The backend's service on Common.API_URL. A non-empty token goes with every call as a Bearer
     * authorization; answers come back on the main thread.
     */
    public static APIService createService(final String token) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (!StringUtils.isNullOrEmpty(token)) {
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token).build()));
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Common.API_URL)
                .client(client.build())
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }
}
