/*
 * Configures a BottomNavigationViewEx bar and wires its items to top-level screens.
 * initBottomNavigationView fixes the look: no animation or shifting, icons only at 48 by 48, and
 * an item height of 50. enableNavigation adds a listener that, for each of four menu ids, starts
 * the matching Activity with a fade and finishes the current one, so screens replace each other
 * rather than stacking.
 */
package com.belteza.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.belteza.R;
import com.belteza.activity.DesertNavActivity;
import com.belteza.activity.DrinksNavActivity;
import com.belteza.activity.FeaturedNavActivity;
import com.belteza.activity.HomeNavActivity;

public class UIBottomNavigationUtils {

    private static final String TAG = "BottomNavigationViewHel";

    /**
     * With the text hidden, the icons alone identify the items.
     */
    public static void initBottomNavigationView(BottomNavigationViewEx bnve) {
        Log.d(TAG, "setupBottomNavigationView: Setting up BottomNavigationView");
        bnve.enableAnimation(false);
        bnve.enableItemShiftingMode(false);
        bnve.enableShiftingMode(false);
        bnve.setTextVisibility(false);
        bnve.setIconSize(48f, 48f);
        bnve.setItemHeight(50);
    }

    /**
     * context starts the new Activity and activity is the one finished; a caller may pass the same
     * Activity for both.
     */
    public static void enableNavigation(final Context context, final Activity activity, BottomNavigationViewEx bnve) {
        bnve.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_desert:
                        context.startActivity(new Intent(context, DesertNavActivity.class));
                        // Placed right after startActivity so the fade applies to this transition.
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        // Finishing removes the current screen, so Back does not return to it.
                        activity.finish();
                        break;
                    case R.id.menu_item_drink:
                        context.startActivity(new Intent(context, DrinksNavActivity.class));
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        activity.finish();
                        break;
                    case R.id.menu_item_featured:
                        context.startActivity(new Intent(context, FeaturedNavActivity.class));
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        activity.finish();
                        break;
                    case R.id.menu_item_food:
                        context.startActivity(new Intent(context, HomeNavActivity.class));
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        activity.finish();
                        break;
                }
                // Returning false leaves the tapped item unselected in the bar. Ids outside the
                // four cases do nothing.
                return false;
            }
        });
    }
}
