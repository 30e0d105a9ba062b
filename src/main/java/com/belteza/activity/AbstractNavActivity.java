/*
 * Base screen for the bottom-navigation tabs. On creation it makes sure the bundled food_recipe.db
 * asset has been copied into app storage. It then wires up the views, navigation, search and the
 * exit button, loads recipe rows into a list shown in a RecyclerView, and adds a banner ad.
 * Subclasses supply getActivityId, which both picks the checked bottom-nav item and chooses which
 * helper query fills the list. Row data passes through shared string fields into the items list,
 * which the adapter then displays.
 */
package com.belteza.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.share.widget.ShareDialog;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.belteza.R;
import com.belteza.adapter.MyAdapter;
import com.belteza.adapter.SelectListner;
import com.belteza.common.Common;
import com.belteza.util.UIBottomNavigationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SelectListner so the adapter built in onCreate can report item clicks back to this
 * activity; each subclass decides where a click leads.
 */
public abstract class AbstractNavActivity extends AppCompatActivity implements SelectListner {

    protected BottomNavigationViewEx bottomNavigationView;
    private AdView adView;

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private LinearLayout progressViewLayout;
    private RecyclerView postImageList;
    private EditText searchText;
    private ImageButton power;
    /**
     * Helper created in onCreate and used by displayData; the database file it reads is copied
     * from assets on first launch.
     */
    MyDatabaseHelper myDB;
    /**
     * Scratch holders overwritten for each cursor row before being packed into a Recipe; after
     * displayData they hold the last row read.
     */
    String id, category, eng, sinE, sin, des, date, img, like, feature, num;
    /**
     * Filled by displayData and handed to MyAdapter; rows are only appended, so each call adds to
     * what is already there.
     */
    List<Recipe> items = new ArrayList<>();

    private static boolean isSMSNotify = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myDB = new MyDatabaseHelper(this);
        // Copies the database only when no file exists at the app's database path, so later
        // launches keep the file already there. getReadableDatabase runs first on the helper, and
        // the copy then writes over whatever is at that path, since Files.newOutputStream
        // truncates an existing file by default.
        if (!getApplicationContext().getDatabasePath("food_recipe.db").exists()) {
            myDB.getReadableDatabase();
            if (copyDBFromResource(this)) {
                System.out.println("Copy database succes");
            } else {
                Toast.makeText(this, "Copy data error", Toast.LENGTH_SHORT).show();
                // On a failed copy the method stops here, so no views, navigation, list or ads are
                // set up.
                return;
            }
        }
        // initComponents must run before the next two calls, which use the views it looks up;
        // displayData fills items before the adapter below is created with that list.
        initComponents();
        setupBottomNavBar();
        actionMethods();
        this.displayData();
        initAds();
        postImageList.setLayoutManager(new LinearLayoutManager(this));
        postImageList.setAdapter(new MyAdapter(getApplicationContext(), items, this));
    }

    private boolean copyDBFromResource(Context context) {
        try {
            InputStream myInput = context.getAssets().open("food_recipe.db");
            OutputStream myOutput = Files.newOutputStream(Paths.get(context.getDatabasePath("food_recipe.db").getPath()));

            // Streams the asset in 1024-byte chunks, and read returns -1 at end of stream, which
            // ends the loop; for example, a 2500-byte file is written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0)
                myOutput.write(buffer, 0, length);

            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void actionMethods() {
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action opens the search screen, passing the typed text
                // under the extra key "text". Returning true marks the action as handled, while
                // other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Intent intent = new Intent(AbstractNavActivity.this, SearchResultActivity.class);
                    intent.putExtra("text", searchText.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void addOrSign() {
    }
	
    private void loadData() {
    }

    private void logout() {
        // Ends the whole process rather than only finishing this activity.
        System.exit(0);
    }

    private void setupBottomNavBar() {
        UIBottomNavigationUtils.enableNavigation(this, this, bottomNavigationView);
        Menu menu = bottomNavigationView.getMenu();
        // The menu item whose index equals getActivityId is checked, so each subclass's ID must be
        // a valid index into the bottom-nav menu; for example, DesertNavActivity's 2 checks the
        // third item.
        MenuItem menuItem = menu.getItem(getActivityId());
        menuItem.setChecked(true);
        System.out.println(menuItem.getItemId());

    }

    protected void initComponents() {
        bottomNavigationView = findViewById(R.id.bottomNavViewBar);
        // Creates the Facebook callback manager that onActivityResult forwards to, and the share
        // dialog tied to this activity.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        progressViewLayout = findViewById(R.id.progressViewLayout);
        postImageList = findViewById(R.id.postImageList);
        searchText = findViewById(R.id.searchText);
        power = findViewById(R.id.close);
    }


    /**
     * The activity ID selects the query: 0 uses readFoodData, 1 uses readBeverageData, 2 uses
     * readDesertData, and any other value uses readFeaturedData.
     */
    void displayData() {
        if (getActivityId() == 0) {
            try {
                Cursor cursor = myDB.readFoodData();
                // A non-empty result is read row by row, with columns 0 to 10 passed to the Recipe
                // constructor in that order, while an empty result adds nothing. Any exception is
                // caught and printed, leaving items with whatever rows were added before it.
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        id = cursor.getString(0);
                        num = cursor.getString(1);
                        category = cursor.getString(2);
                        eng = cursor.getString(3);
                        sinE = cursor.getString(4);
                        sin = cursor.getString(5);
                        des = cursor.getString(6);
                        date = cursor.getString(7);
                        img = cursor.getString(8);
                        like = cursor.getString(9);
                        feature = cursor.getString(10);
                        items.add(new Recipe(id, num, category, eng, sinE, sin, des, date, img, like, feature));
                    }
                }
                cursor.close();
                // The helper's database is closed once the cursor has been read; every branch
                // below ends the same way with its own query.
                myDB.closeDatabase();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        } else if (getActivityId() == 1) {
            try {
                Cursor cursor = myDB.readBeverageData();
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        id = cursor.getString(0);
                        num = cursor.getString(1);
                        category = cursor.getString(2);
                        eng = cursor.getString(3);
                        sinE = cursor.getString(4);
                        sin = cursor.getString(5);
                        des = cursor.getString(6);
                        date = cursor.getString(7);
                        img = cursor.getString(8);
                        like = cursor.getString(9);
                        feature = cursor.getString(10);
                        items.add(new Recipe(id, num, category, eng, sinE, sin, des, date, img, like, feature));
                    }
                }
                cursor.close();
                myDB.closeDatabase();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        } else if (getActivityId() == 2) {
            try {
                Cursor cursor = myDB.readDesertData();
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        id = cursor.getString(0);
                        num = cursor.getString(1);
                        category = cursor.getString(2);
                        eng = cursor.getString(3);
                        sinE = cursor.getString(4);
                        sin = cursor.getString(5);
                        des = cursor.getString(6);
                        date = cursor.getString(7);
                        img = cursor.getString(8);
                        like = cursor.getString(9);
                        feature = cursor.getString(10);
                        items.add(new Recipe(id, num, category, eng, sinE, sin, des, date, img, like, feature));
                    }
                }
                cursor.close();
                myDB.closeDatabase();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        } else {
            try {
                Cursor cursor = myDB.readFeaturedData();
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        id = cursor.getString(0);
                        num = cursor.getString(1);
                        category = cursor.getString(2);
                        eng = cursor.getString(3);
                        sinE = cursor.getString(4);
                        sin = cursor.getString(5);
                        des = cursor.getString(6);
                        date = cursor.getString(7);
                        img = cursor.getString(8);
                        like = cursor.getString(9);
                        feature = cursor.getString(10);
                        items.add(new Recipe(id, num, category, eng, sinE, sin, des, date, img, like, feature));
                    }
                }
                cursor.close();
                myDB.closeDatabase();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }


    private void viewForm() {
        Intent intent = new Intent(this, PostFormActivity.class);
        // Opens the post form with request code Common.RELOAD_ACTIVITY; its result comes back
        // through onActivityResult.
        startActivityForResult(intent, Common.RELOAD_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the Facebook callback manager so
        // SDK dialogs such as shareDialog can receive theirs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    private void initAds() {
        // Builds a 50dp-high Facebook banner from the placement ID in string resources and appends
        // it to the adsBar container before requesting an ad.
        adView = new AdView(this, getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adsBar = findViewById(R.id.adsBar);
        adsBar.addView(adView);
        // Request an ad
        adView.loadAd();
    }
	
    @Override
    protected void onDestroy() {
        // adView is null when onCreate stopped after a failed copy, because initAds never ran;
        // otherwise the ad view is destroyed before the activity goes.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * get activity ID in bottom navigation back respectively
     *
     * @return activity ID
     */
    protected abstract int getActivityId();



    /**
     * get nav tab no to control current activity's UI
     */
    protected abstract int getTabNo();


    /**
     * get data category to get data list
     */
    protected abstract String getcategory();


}
