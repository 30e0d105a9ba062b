/*
 * Declares three Retrofit calls. APIClient builds the implementation, adding a Bearer header when
 * it has a token and delivering callbacks on the main thread.
 */
package com.belteza.webservice;

import com.belteza.bean.Post;
import com.belteza.bean.Response;
import com.belteza.bean.User;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The posts backend's API, relative to Common.API_URL.
 */
public interface APIService {

    /**
     * The Post goes as a JSON part named "post" through the Gson converter. The image part carries
     * its own name, as set by APIUtils.getMultipartFromImage.
     */
    @Multipart
    @POST("fanclub/fanclubadd")
    Call<Response> addFanPost(@Part("post") Post post, @Part MultipartBody.Part image);

    /**
     * Both ids travel as form strings, so the caller converts numeric ids itself.
     */
    @FormUrlEncoded
    @POST("post/like")
    Call<Response> likePost(@Field("user_id") String userId, @Field("post_id") String postId);

    /**
     * Only user_id is read from the answer into User.
     */
    @FormUrlEncoded
    @POST("user/loginex")
    Call<User> loginex(@Field("idtoken") String idToken);
}
