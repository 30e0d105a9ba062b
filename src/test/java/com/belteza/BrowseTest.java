/*
 * Robolectric tests that drive the recipe screens end to end. Bottom-bar taps open each category
 * list, rows show titles and star flags from the bundled database, and a row tap opens DesActivity
 * by id. Star taps change the feature column and with it the featured list, and the close controls
 * reach System.exit. StandIns.start runs before each test. The helpers tap items, start activities
 * with the main looper idled, and read RecyclerView rows back as views and titles.
 */
package com.belteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belteza.activity.DesActivity;
import com.belteza.activity.DesertNavActivity;
import com.belteza.activity.DrinksNavActivity;
import com.belteza.activity.FeaturedNavActivity;
import com.belteza.activity.HomeNavActivity;
import com.belteza.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 4000dp-tall screen lets the RecyclerView lay out every row at once, so rows can compare its
 * child count with the adapter's item count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /** Taps a bottom-bar item and opens the screen it starts; the tapped screen closes. */
    static Activity tapBottomItem(Activity from, int itemId, Class<?> expected) {
        // The item is found under the bar view, and the tap must start exactly the expected
        // activity and finish the current one.
        from.findViewById(R.id.bottomNavViewBar).findViewById(itemId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        // The new screen is built from the intent the tap produced, so any extras it set carry
        // over.
        return start(expected, next);
    }

    static Activity start(Class<?> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        // Idling the main looper lets work posted during setup finish before the test reads any
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<View> rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.postImageList);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        // Fails when a row was not laid out, which would otherwise drop titles silently from the
        // checks below.
        assertEquals(recycler.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        }
        return titles;
    }

    static View row(Activity list, String title) {
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(R.id.titleTextView)).getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Reads the feature column from the app's database file, apart from the UI, to confirm that a
     * star tap was written; at least one row must match the English name, and the first is used.
     */
    private static String featureInDatabase(String english) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("food_recipe.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT feature FROM food_details WHERE eng = ?", new String[]{english})) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    private static Activity fromMain(int itemId, Class<?> list, String... titles) {
        // A fresh MainActivity on each call means every list is reached from the start screen.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity opened = tapBottomItem(main, itemId, list);
        assertEquals(Arrays.asList(titles), titles(opened));
        return opened;
    }

    @Test
    public void bottomBarLeadsFromMainToEachList() {
        Activity food = fromMain(R.id.menu_item_food, HomeNavActivity.class, "Chicken Curry", "Coconut Sambol", "Milk Rice");
        View curry = row(food, "Chicken Curry");
        // The second text view holds the Sinhala name, and a non-null drawable shows the row's
        // picture was loaded.
        assertEquals("කුකුල් මස් ව්‍යංජනය", ((TextView) curry.findViewById(R.id.userTextView)).getText().toString());
        assertNotNull(((ImageView) curry.findViewById(R.id.postImageView)).getDrawable());
        fromMain(R.id.menu_item_drink, DrinksNavActivity.class, "Ginger Tea", "Wood Apple Juice", "Faluda");
        fromMain(R.id.menu_item_desert, DesertNavActivity.class, "Watalappan", "Oil Cake", "Curd and Treacle");
        // Only rows already flagged in the bundled database appear here, and both also appear in
        // the food or dessert lists.
        Activity featured = fromMain(R.id.menu_item_featured, FeaturedNavActivity.class, "Milk Rice", "Watalappan");
        View rice = row(featured, "Milk Rice");
        // sound1 and sound2 act as the set and unset star: a featured row shows sound1 and hides
        // sound2.
        assertEquals(View.VISIBLE, rice.findViewById(R.id.sound1).getVisibility());
        assertEquals(View.INVISIBLE, rice.findViewById(R.id.sound2).getVisibility());
    }

    @Test
    public void listsBottomBarsLeadToTheOtherLists() {
        Activity drinks = tapBottomItem(start(DesertNavActivity.class, new Intent()), R.id.menu_item_drink, DrinksNavActivity.class);
        assertEquals(Arrays.asList("Ginger Tea", "Wood Apple Juice", "Faluda"), titles(drinks));
    }

    @Test
    public void rowTapOpensTheRecipeAndBackClosesIt() {
        Activity drinks = start(DrinksNavActivity.class, new Intent());
        row(drinks, "Ginger Tea").performClick();
        Intent detail = shadowOf(drinks).getNextStartedActivity();
        // The id travels as a string extra, "4" for Ginger Tea.
        assertEquals("4", detail.getStringExtra("id"));
        Activity des = start(DesActivity.class, detail);
        // The detail title joins the English and Sinhala names as English(Sinhala).
        assertEquals("Ginger Tea(ඉඟුරු තේ)", ((TextView) des.findViewById(R.id.titleText)).getText().toString());
        assertTrue(((TextView) des.findViewById(R.id.captionText)).getText().toString().startsWith("Boil crushed ginger"));
        assertNotNull(((ImageView) des.findViewById(R.id.imageView)).getDrawable());
        des.findViewById(R.id.back).performClick();
        assertTrue(des.isFinishing());
    }

    @Test
    public void detailOpenedFirstCopiesTheDatabaseItself() {
        // No list screen ran first, so DesActivity itself has to provide the database before it
        // can show id 7.
        Activity des = start(DesActivity.class, new Intent().putExtra("id", "7"));
        assertEquals("Watalappan(වටලප්පන්)", ((TextView) des.findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void starsToggleTheFeatureFlagAndTheFeaturedList() {
        Activity food = start(HomeNavActivity.class, new Intent());
        View curry = row(food, "Chicken Curry");
        assertEquals(View.INVISIBLE, curry.findViewById(R.id.sound1).getVisibility());
        curry.findViewById(R.id.sound2).performClick();
        // Tapping the unset star writes "Yes" to the row straight away and swaps the visible star.
        assertEquals("Yes", featureInDatabase("Chicken Curry"));
        assertEquals(View.VISIBLE, curry.findViewById(R.id.sound1).getVisibility());

        Activity featured = tapBottomItem(food, R.id.menu_item_featured, FeaturedNavActivity.class);
        // Chicken Curry now leads the featured list, ahead of the two rows flagged in the database
        // from the start.
        assertEquals(Arrays.asList("Chicken Curry", "Milk Rice", "Watalappan"), titles(featured));
        row(featured, "Chicken Curry").findViewById(R.id.sound1).performClick();
        // Unstarring writes an empty string rather than null.
        assertEquals("", featureInDatabase("Chicken Curry"));
        // A fresh featured screen, opened from its own bottom item, no longer lists the unstarred
        // row.
        Activity again = tapBottomItem(featured, R.id.menu_item_featured, FeaturedNavActivity.class);
        assertEquals(Arrays.asList("Milk Rice", "Watalappan"), titles(again));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reboundRowsShowTheirOwnFlag() {
        Activity food = start(HomeNavActivity.class, new Intent());
        // The adapter is driven by hand to mimic recycling: one holder is bound to several
        // positions in turn.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) food.findViewById(R.id.postImageList)).getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(food.findViewById(R.id.postImageList), 0);
        View star = holder.itemView.findViewById(R.id.sound1);
        // Milk Rice is featured, Chicken Curry not
        adapter.onBindViewHolder(holder, 2);
        // Binding position 0 right after position 2 checks that Milk Rice's set star does not stay
        // on the reused holder.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.INVISIBLE, star.getVisibility());
        holder.itemView.findViewById(R.id.sound2).performClick();
        // scrolled away and back
        adapter.onBindViewHolder(holder, 1);
        // After being bound away and back, the holder must show the flag just stored for Chicken
        // Curry, not the view state left from an earlier binding.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, star.getVisibility());
    }

    @Test
    public void powerButtonAndCloseItemEndTheApp() {
        Activity deserts = start(DesertNavActivity.class, new Intent());
        // Exits turns the exit call into an exception, so the test JVM keeps running.
        Exits.assertExits(() -> deserts.findViewById(R.id.close).performClick());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The options-menu close item is clicked through Robolectric's menu shadow, since it is
        // not a view in the layout.
        Exits.assertExits(() -> shadowOf(main).clickMenuItem(R.id.action_close));
    }
}
