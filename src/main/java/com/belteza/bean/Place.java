/*
 * Carries a place's details and its rating state. Only the three rating fields have setters, so
 * the count, the sum and rateStatus can change after loading while id, name, address and contact
 * cannot.
 */
package com.belteza.bean;

/**
 * A place to eat. rate is the number of ratings and rateCount their sum.
 */
public class Place {
    private int id;
    private String name;
    private String address;
    private String contact;
    private int rate;
    private int rateCount;
    private boolean rateStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public boolean isRateStatus() {
        return rateStatus;
    }

    /**
     * rateStatus is a plain flag with no link to rate or rateCount, so a caller recording a rating
     * has to update all three.
     */
    public void setRateStatus(boolean rateStatus) {
        this.rateStatus = rateStatus;
    }
}
