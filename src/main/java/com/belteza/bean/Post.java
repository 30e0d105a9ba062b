/*
 * Maps a backend post to and from JSON with Gson. The ten annotated fields carry the wire names,
 * such as img_path and rate_count, while likeStatus, rateStatus and image exist only in the app. A
 * new post gets its title, description, date, user id and image through setters before
 * APIService.addFanPost sends it in parts; a fetched post is read through the getters, and its
 * like and rating counters can be changed in place.
 */
package com.belteza.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * A post of the backend. rate is the number of ratings and rateCount their sum; image is the
 * local picture to upload, sent as its own part, so Gson leaves it out.
 */
public class Post {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("img_path")
    @Expose
    private String imgPath;
    @SerializedName("likes")
    @Expose
    private int likes;
    @SerializedName("rate")
    @Expose
    private int rate;
    @SerializedName("rate_count")
    @Expose
    private int rateCount;
    private boolean likeStatus;
    private boolean rateStatus;
    /**
     * Because it is transient, Gson never fills it when reading a post, so getImage returns null
     * on a fetched post until setImage is called.
     */
    private transient File image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Expected in the yyyy-MM-dd HH:mm:ss form that StringUtils.dateToString produces, since the
     * string is sent as given.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * likes and likeStatus are separate fields, so a caller recording a like changes both, e.g.
     * likes from 4 to 5 and likeStatus to true.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getRate() {
        return rate;
    }

    /**
     * With rate as the count of ratings and rateCount as their sum, an average is rateCount / rate
     * in int arithmetic. For example, 3 ratings summing to 13 give 4, and a rate of 0 must be
     * checked before dividing.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public boolean isRateStatus() {
        return rateStatus;
    }

    public void setRateStatus(boolean rateStatus) {
        this.rateStatus = rateStatus;
    }

    public File getImage() {
        return image;
    }

    public void setImage(File image) {
        this.image = image;
    }
}
