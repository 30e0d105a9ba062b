/*
 * Maps a user post JSON object for Gson. Each field is filled from the key named in its
 * SerializedName, and Expose marks it for inclusion when Gson is built to handle only exposed
 * fields. Only response has a getter.
 */
package com.belteza.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User_Post {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title_eng")
    @Expose
    private String title_eng;
    @SerializedName("title_sinhala")
    @Expose
    private String title_sinhala;
    @SerializedName("title_singlish")
    @Expose
    private String title_singlish;
    @SerializedName("featured")
    @Expose
    private String featured;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("response")
    @Expose
    private String response;



    /**
     *
     * @return
     * The response
     */
    public String getResponse() {
        return response;
    }
}
