/*
 * Tests the SMS alerts prompt that MainActivity shows at start, under Robolectric. The carrier
 * name set on the shadowed TelephonyManager decides whether the prompt appears. A number typed
 * into it sends a PIN request to the OtpService that StandIns runs, and the PIN recorded there is
 * then typed into the next dialog. subscribe chains startOn and answer and waits through
 * StandIns.await for the network replies. The servers' request lists persist between calls, so
 * each step counts them first rather than assuming they start empty.
 */
package com.belteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.belteza.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.OtpService;

@RunWith(RobolectricTestRunner.class)
public class SmsAlertsTest {

    @Before
    public void setUp() throws Exception {
        // The servers must be up and their URLs set as system properties before MainActivity is
        // built below.
        StandIns.start();
    }

    /** Starts the app on a device whose carrier is the given one; answers its prompt, if any. */
    private static AlertDialog startOn(String carrier) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName(carrier);
        // Without this, getLatestAlertDialog could return a dialog from an earlier start, and the
        // null checks in the carrier test would fail.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // This is null when this start showed no dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The cast assumes the dialog's view is an EditText; any other view throws ClassCastException.
     */
    private static void answer(AlertDialog dialog, String text) {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptShowsOnSriLankanCarriersOnly() {
        for (String carrier : new String[]{"Dialog", "413002", "Mobitel"}) {
            AlertDialog prompt = startOn(carrier);
            assertEquals("SMS Alerts Manager", shadowOf(prompt).getTitle().toString());
            assertTrue(shadowOf(prompt).getMessage().toString().contains("6LKR + Tax P/D"));
        }
        // The empty name covers a device that reports no carrier.
        assertNull(startOn("Vodafone"));
        assertNull(startOn(""));
    }

    /** Subscribes a number; returns the PIN request the service got. */
    private static OtpService.PinRequest subscribe(String carrier, boolean rightPin) throws Exception {
        // The new request will sit at this index, so requests from earlier calls are skipped.
        int requests = StandIns.otp.requests.size();
        AlertDialog prompt = startOn(carrier);
        answer(prompt, "0771234567");
        // This waits both for the request to reach the service and for a different dialog, the PIN
        // prompt, to replace the number prompt.
        StandIns.await(() -> StandIns.otp.requests.size() > requests
                && ShadowAlertDialog.getLatestAlertDialog() != prompt);
        OtpService.PinRequest request = StandIns.otp.requests.get(requests);
        // The number reaches the service with a tel: prefix.
        assertEquals("tel:0771234567", request.fields.get("subscriberId"));
        int toasts = ShadowToast.shownToastCount();
        // OtpService formats every PIN as six digits, so this seven-character string never
        // matches.
        answer(ShadowAlertDialog.getLatestAlertDialog(), rightPin ? request.pin : "000000x");
        StandIns.await(() -> ShadowToast.shownToastCount() > toasts);
        // Both texts equal the statusDetail that OtpService returns for a right or a wrong PIN.
        assertEquals(rightPin ? "PIN verified" : "Invalid PIN", ShadowToast.getTextOfLatestToast());
        return request;
    }

    @Test
    public void numberThenThePinSubscribesWithTheCarriersOperator() throws Exception {
        OtpService.PinRequest ideamart = subscribe("Dialog", true);
        assertEquals("YOUR_IDEAMART_APP_ID", ideamart.fields.get("applicationId"));
        assertEquals("com.belteza", ideamart.fields.get("appCode"));
        // OtpService only checks that the path ends with /requestOtp, so the host part of the path
        // is what tells the two operators apart.
        assertTrue(ideamart.path.contains("otpRequest.php"));
        OtpService.PinRequest mobi = subscribe("Mobitel", true);
        assertEquals("YOUR_MOBI_APP_ID", mobi.fields.get("applicationId"));
        assertTrue(mobi.path.contains("proxyMobitel"));
    }

    @Test
    public void wrongPinIsRefusedAndEmptyNumberSendsNothing() throws Exception {
        subscribe("Dialog", false);
        int requests = StandIns.otp.requests.size();
        // startOn must return a prompt here; if Hutch showed none, answer would throw a
        // NullPointerException.
        AlertDialog prompt = startOn("Hutch");
        answer(prompt, " ");
        assertEquals("Enter your mobile number", ShadowToast.getTextOfLatestToast());
        // An unchanged count means the blank number never reached the service.
        assertEquals(requests, StandIns.otp.requests.size());
    }
}
