package com.welvirix.smsnotifier;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SMSNotifireUtils {

    /**
     * The carrier's name as the device reports it.
     */
    public static String getServiceProvider(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }
}
