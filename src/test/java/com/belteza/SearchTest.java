/*
 * Checks the search flow. Text confirmed in a search box starts SearchResultActivity with that
 * text in its "text" extra, the results list the recipe titles that match, and tapping a row opens
 * DesActivity. Activities are started, and their rows read, through BrowseTest's static start,
 * titles and row helpers.
 */
package com.belteza;

import static com.belteza.BrowseTest.row;
import static com.belteza.BrowseTest.start;
import static com.belteza.BrowseTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belteza.activity.DesActivity;
import com.belteza.activity.HomeNavActivity;
import com.belteza.activity.MainActivity;
import com.belteza.activity.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The 4000dp-tall screen lets a results list lay out many more rows at once than a phone-sized
 * screen would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /** Types the text in the list's search box, presses Done and opens the results. */
    private static Activity searchFromList(String text) {
        Activity list = start(HomeNavActivity.class, new Intent());
        EditText box = list.findViewById(R.id.searchText);
        box.setText(text);
        // Pressing Done in the list's box starts the search. Robolectric records the started
        // intent without running it, so the results activity is launched by hand.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent results = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(text, results.getStringExtra("text"));
        return start(SearchResultActivity.class, results);
    }

    @Test
    public void doneKeyListsTheMatchesOfEachNameAndATapOpensTheRecipe() {
        // Matching is checked with English queries and with a Sinhala one; the Sinhala query
        // matches two recipes, listed with Milk Rice first.
        assertEquals(Collections.singletonList("Chicken Curry"), titles(searchFromList("Curry")));
        assertEquals(Collections.singletonList("Curd and Treacle"), titles(searchFromList("Pani")));
        Activity sinhala = searchFromList("කිරි");
        assertEquals(Arrays.asList("Milk Rice", "Curd and Treacle"), titles(sinhala));

        // Tapping the Milk Rice row starts DesActivity, whose title joins the English name with
        // its Sinhala name in parentheses.
        row(sinhala, "Milk Rice").performClick();
        Intent detail = shadowOf(sinhala).getNextStartedActivity();
        assertEquals(DesActivity.class.getName(), detail.getComponent().getClassName());
        Activity des = start(DesActivity.class, detail);
        assertEquals("Milk Rice(කිරිබත්)", ((TextView) des.findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void textMatchingNothingListsNothing() {
        // A query that matches no recipe gives an empty list rather than an error.
        assertEquals(Collections.emptyList(), titles(searchFromList("pizza")));
    }

    @Test
    public void mainMenuSearchOpensTheResultsOfItsSearchBox() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.searchText)).setText("Tea");
        // The menu item shares the search box's id, and choosing it searches with the text
        // currently in the box.
        shadowOf(main).clickMenuItem(R.id.searchText);
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals("Tea", results.getStringExtra("text"));
        List<String> found = titles(start(SearchResultActivity.class, results));
        assertEquals(Arrays.asList("Ginger Tea"), found);
    }
}
