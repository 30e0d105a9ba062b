package com.belteza.activity;

/**
 * One row of food_details. num holds the row's id column and ids its num column, in the order the
 * nav activities read the columns.
 */
public class Recipe {
    private final String num, ids, category, english, sinhalaE, sinhala, description, dates, image,
            likes, features;

    public Recipe(String num, String ids, String category, String english, String sinhalaE,
                  String sinhala, String description, String dates, String image, String likes,
                  String features) {
        this.num = num;
        this.ids = ids;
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

    public String getNum() {
        return num;
    }

    public String getIds() {
        return ids;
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
