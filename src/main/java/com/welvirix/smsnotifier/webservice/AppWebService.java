package com.welvirix.smsnotifier.webservice;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The operators' PIN (OTP) service. Both answer with statusCode ("S1000" on success) and
 * statusDetail; a PIN request also answers the referenceNo that its verification names.
 */
public interface AppWebService {

    @FormUrlEncoded
    @POST("requestOtp")
    Call<JsonObject> requestPin(@Field("applicationId") String appId, @Field("password") String password,
                                @Field("subscriberId") String subscriberId,
                                @Field("applicationHash") String applicationHash,
                                @Field("appCode") String appCode);

    @FormUrlEncoded
    @POST("verifyOtp")
    Call<JsonObject> verifyPin(@Field("applicationId") String appId, @Field("password") String password,
                               @Field("referenceNo") String referenceNo, @Field("otp") String otp);
}
