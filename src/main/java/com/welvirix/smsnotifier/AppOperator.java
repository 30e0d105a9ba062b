package com.welvirix.smsnotifier;

/**
 * An operator's subscription account: the app id and password it issued, the application hash
 * and app code sent with a PIN request, and the operator ("MOBI" or "IDEAMART").
 */
public class AppOperator {
    private final String appId;
    private final String password;
    private final String applicationHash;
    private final String appCode;
    private final String operator;

    public AppOperator(String appId, String password, String applicationHash, String appCode, String operator) {
        this.appId = appId;
        this.password = password;
        this.applicationHash = applicationHash;
        this.appCode = appCode;
        this.operator = operator;
    }

    public String getAppId() {
        return appId;
    }

    public String getPassword() {
        return password;
    }

    public String getApplicationHash() {
        return applicationHash;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getOperator() {
        return operator;
    }
}
