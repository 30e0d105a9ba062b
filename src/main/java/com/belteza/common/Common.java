/*
 * Holds app-wide constants and helpers. Every endpoint URL is built by concatenation from BASE_URL
 * when the class is initialised; BASE_URL comes from the belteza.base_url system property or a
 * default. Static fields initialise in order, so assigning BASE_URL later does not change the
 * derived URLs. The helpers cover network state, the device account email, share intents,
 * GMT-to-local time text and SMS price notes. One helper downloads an image and also saves it as
 * the JPEG file "tw" under the belteza folder of the app files directory.
 */
package com.belteza.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.util.Patterns;

import com.belteza.bean.Post;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class Common {

    /**
     * The system property belteza.base_url points the app at another backend.
     */
    public static String BASE_URL = System.getProperty("belteza.base_url", "http://posts.example/");
    /**
     * API_URL and the URL constants below keep whatever value BASE_URL had when the class loaded.
     */
    public static String API_URL = BASE_URL + "iwumpihumapi/index.php/api/";

    /**
     * Request codes 1 to 6 are distinct so that results for each request can be told apart.
     */
    public static final int PICK_IMAGE_REQUEST = 1;
    public static final int PICK_IMAGE_CAMERA = 2;
    public static final int RC_SIGN_IN = 3;
    public static final int RELOAD_ACTIVITY = 4;
    public static final int RC_SIGN_IN_WITH_STAY = 5;
    public static final int CAMERA_REQUEST__CODE = 6;

    /**
     * 2097152 bytes is 2 × 1024 × 1024, i.e. 2 MiB.
     */
    public static final long MAX_FILE_UPLOAD_SIZE = 2097152;
    public static boolean isRetrofitEnable = true;

    /**
     * Static, so one selected post is shared across the whole process.
     */
    public static Post selectedPost;

    //API URLS
    public static String API_POST_FEED_URL = API_URL + "post/posts";


    //URLS
    public static String POST_FEED_URL = BASE_URL + "json.php";
    public static String CLUB_FEED_URL = BASE_URL + "json_fan_club.php";
    public static String API_CLUB_FEED_URL = API_URL + "fanclub/fanposts";
    public static String WHERE_EAT_FEED_URL = BASE_URL + "json_where_to_eat.php";


    public static String POST_LIKE_URL = BASE_URL + "like_increase.php?post_id=";
    public static String CLUB_LIKE_URL = BASE_URL + "fan_increase.php?id=";

    public static String POST_RATE_URL = BASE_URL + "rating_increase.php?post_id=";
    public static String CLUB_RATE_URL = BASE_URL + "fan_rating_increase.php?post_id=";
    public static String WHERE_EAT_RATE_URL = BASE_URL + "where_to_eat_rating_increase.php?post_id=";

    public static String POST_URL = BASE_URL + "post_display.php?post_id=";

    public static String API_POST_ADD_URL = API_URL + "fanclub/fanclubadd";

    public static String API_LOGIN_EX = API_URL + "user/loginex";

    public static String FAN_POST_URL = API_URL + "/post/posts/";



    /**
     * Adds the category query, e.g. API_POST_FEED_URL + "?cat=food".
     */
    public static String API_POST_FOOD_FEED_URL = API_POST_FEED_URL + "?cat=food";
    public static String API_POST_DRINK_FEED_URL = API_POST_FEED_URL + "?cat=drinks";


    public static String IMG_URL = BASE_URL + "AmdaWebAdminPanel/";
    public static String USER_IMG_URL = BASE_URL + "AmdaWebAdminPanel/database/";

    /**
     * Caches the first matching account name found by getEmail.
     */
    private static String email = null;

    public static boolean dataEnabled(Context ctx, boolean enable) {
        try {
            ConnectivityManager cmgr =
                    (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reaches ConnectivityManager's private mService field and its hidden
            // setMobileDataEnabled method through reflection. Any exception, such as the field or
            // method being absent or access being refused, returns false; true means only that the
            // invoke returned.
            Field iConnectivityManagerField = Class.forName(cmgr.getClass().getName()).getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(cmgr);
            Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enable);
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    public static String getEmail(Context context) {
        // Only a non-null result is cached. When no account name matches the email pattern, null
        // is returned and the accounts are scanned again on the next call.
        if (email == null) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(context).getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    email = account.name;
                    break;
                }
            }
        }
        return email;
    }


    /**
     * Returns a plain-text send intent that carries url as its text; the caller chooses the target
     * and starts it.
     */
    public static Intent sharePost(String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_TEXT, url);
        return share;
    }


    public static Intent getShareIntent(Context context, String type, String url) {
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

// gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {


                // Only the package and activity names are lowercased, so type must be lowercase to
                // match, e.g. "mail". The first match gets the url and is pinned with setPackage;
                // with no candidates or no match the method returns null.
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type)) {
                    share.putExtra(Intent.EXTRA_TEXT, url);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    //break the loop
                    break;
                }
            }

            if (!found)
                return null;


            return share;
        }
        return null;
    }


    public static String convertGMTToLocal(String stringInputDate, String dateFormat) throws ParseException {

        // Null or empty input gives null instead of a parse error; text that does not match
        // dateFormat throws ParseException.
        if (stringInputDate == null || "".equals(stringInputDate)) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date parsedDate = sdf.parse(stringInputDate);

        TimeZone tz = TimeZone.getDefault();

        // Parse and format both use the default zone, so adding the current offset shifts the
        // shown time by that offset: with +05:30, "10:00" becomes "15:30".
        Date date = new Date(parsedDate.getTime() + tz.getOffset(System.currentTimeMillis()));


        //converted gmt to mobile local time
        return sdf.format(date);

    }


    /**
     * check the internet network
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    //write the bitmap as JPEG into the app files directory
    public static void writeBitmapFile(Bitmap image, String filename, Context context) throws FileNotFoundException, IOException {

        // The belteza folder must already exist under the files directory, otherwise
        // FileNotFoundException is thrown. JPEG quality is 75.
        FileOutputStream stream = new FileOutputStream(context.getFilesDir().getAbsolutePath()
                + "/belteza/" + filename);

        try {
            image.compress(Bitmap.CompressFormat.JPEG, 75, stream);
            stream.flush();
        } finally {
            // finally closes the stream even when compress or flush throws.
            stream.close();
        }
    }

    //get sms amount
    public static String getSmsAmount(String operator) {

        String smsNote = "";
        // The comparison ignores case. An unknown operator gives an empty note, and a null
        // operator throws NullPointerException.
        if (operator.equalsIgnoreCase("DIALOG") ||
                operator.equalsIgnoreCase("SRI DIALOG") ||
                operator.equalsIgnoreCase("413002") ||
                operator.equalsIgnoreCase("Hutch") ||
                operator.equalsIgnoreCase("Airtel")) {
            smsNote = "(5LKR + Tax)";
        } else if (operator.equalsIgnoreCase("Etisalat") ||
                operator.equalsIgnoreCase("Mobitel")) {
            smsNote = "(2LKR + Tax)";
        }

        return smsNote;
    }


    //use for twitter share
    public static Bitmap getBitmapFromURL(final Context context, final String urlString) {
        try {

            //allow network access on the calling thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // setThreadPolicy replaces the calling thread's policy, and it stays in effect after
            // this method returns.
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

            // Every download overwrites the same file, "tw". Data that is no picture decodes to
            // null, which is returned without writing.
            if (myBitmap != null)
                writeBitmapFile(myBitmap,"tw",context);

            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


    }

    public static String APP_COLOR = "#42a972";
}
