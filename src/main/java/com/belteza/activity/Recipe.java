/*
 * Holds one recipe as eleven strings. SearchResultActivity builds it from cursor columns 0 to 10
 * in constructor order, and its onItemClicked passes getId on as the "id" extra that opens
 * DesActivity.
 */
package com.belteza.activity;

/**
 * One row of food_details, in column order.
 */
public class Recipe {
    /**
     * All eleven fields are final and set only in the constructor, so a Recipe never changes after
     * a row is copied into it; a changed flag needs a new Recipe.
     */
    private final String id, num, category, english, sinhalaE, sinhala, description, dates, image,
            likes, features;

    /**
     * Arguments are taken by position, so callers must pass them in the table's column order;
     * swapping two strings still compiles but mixes up the fields.
     */
    public Recipe(String id, String num, String category, String english, String sinhalaE,
                  String sinhala, String description, String dates, String image, String likes,
                  String features) {
        this.id = id;
        this.num = num;
        this.category = category;
        this.english = english;
        this.sinhalaE = sinhalaE;
        this.sinhala = sinhala;
        this.description = description;
        this.dates = dates;
        this.image = image;
        this.likes = likes;
        this.features = features;
    }

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getCategory() {
        return category;
    }

    public String getEnglish() {
        return english;
    }

    public String getSinhalaE() {
        return sinhalaE;
    }

    public String getSinhala() {
        return sinhala;
    }

    public String getDescription() {
        return description;
    }

    public String getDates() {
        return dates;
    }

    public String getImage() {
        return image;
    }

    public String getLikes() {
        return likes;
    }

    public String getFeatures() {
        return features;
    }
}
