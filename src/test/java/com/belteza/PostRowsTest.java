/*
 * Binds single Post and Place rows through PostListAdapter, UserPostListAdapter and
 * PlaceListAdapter on a MainActivity. It checks what each row shows and what its controls send to
 * StandIns.backend: ratings, likes, opening the post and sharing its picture. Every test takes its
 * own post id from nextId and stores two pictures under it, 30 pixels wide in the posts' folder
 * and 40 wide in the "database/" folder. A loaded picture's width therefore tells which folder it
 * came from. Ratings and likes finish asynchronously, so tests wait for a control to be disabled
 * or for a new toast.
 */
package com.belteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belteza.activity.MainActivity;
import com.belteza.activity.ViewContentActivity;
import com.belteza.adapter.PlaceListAdapter;
import com.belteza.adapter.PostListAdapter;
import com.belteza.adapter.UserPostListAdapter;
import com.belteza.bean.Place;
import com.belteza.bean.Post;
import com.belteza.common.Common;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostRowsTest {

    private Activity activity;
    private FrameLayout parent;
    /**
     * Static so the count carries on across this class's tests. Each test gets a distinct id and
     * with it distinct keys in the backend's rating, like and picture maps.
     */
    private static int nextId = 100;
    private int id;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        parent = new FrameLayout(activity);
        id = nextId++;
        // the posts' and the users' folders hold pictures of different widths
        for (String folder : new String[]{"", "database/"}) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            // Only the width differs between the two pictures; both are 20 pixels high.
            Bitmap.createBitmap(folder.isEmpty() ? 30 : 40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            StandIns.backend.pictures.put(folder + "uploads/p" + id + ".jpg", picture.toByteArray());
        }
    }

    private List<Post> posts(String username) {
        // With rate 3 and rate_count 9, the rows show a total of 3 and an average of 9 / 3 = 3.00.
        // The expected numbers in these tests treat rate as the number of ratings and rate_count
        // as their sum.
        return posts(username, "\"likes\":7,\"rate\":3,\"rate_count\":9");
    }

    private List<Post> posts(String username, String counts) {
        // username is inserted into the JSON unquoted, so callers pass either a quoted name or the
        // literal null to leave it unset.
        Post post = new Gson().fromJson("{\"id\":" + id + ",\"title\":\"Kiribath\",\"description\":\"Milk rice\","
                + "\"username\":" + username + ",\"img_path\":\"uploads/p" + id + ".jpg\"," + counts + "}", Post.class);
        return new ArrayList<>(Collections.singletonList(post));
    }

    private View bind(int tab, List<Post> posts) {
        // Each call builds a fresh adapter for one row. The tab value decides which parts of the
        // row are shown and which rating script is called.
        PostListAdapter adapter = new PostListAdapter(activity, posts, tab, new ShareDialog(activity));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder((PostListAdapter.ViewHolder) holder, 0);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the picture to load; answers its width. */
    private static int awaitPicture(ImageView view) throws Exception {
        StandIns.await(() -> view.getDrawable() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void postRowShowsThePostAndHidesWhatItLacks() throws Exception {
        View row = bind(0, posts("\"Nimali\""));
        assertEquals("Kiribath", text(row, R.id.titleTextView));
        assertEquals("Total 3", text(row, R.id.totalRateTextView));
        assertEquals("3.00", text(row, R.id.rateTextView));
        assertEquals("- Posted by Nimali", text(row, R.id.userTextView));
        assertEquals("7 Likes", text(row, R.id.likesTextView));
        ShareLinkContent shared = (ShareLinkContent) ((ShareButton) row.findViewById(R.id.shareButton)).getShareContent();
        // The Facebook share link is Common.IMG_URL followed by the post's img_path.
        assertEquals(Common.IMG_URL + "uploads/p" + id + ".jpg", shared.getContentUrl().toString());
        assertEquals(30, awaitPicture(row.findViewById(R.id.postImageView)));

        // With no username, tab 3 hides both the poster line and the rating block, and tab 4 hides
        // the rating block too.
        View bare = bind(3, posts("null"));
        assertEquals(View.GONE, bare.findViewById(R.id.userTextView).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.rateLinear).getVisibility());
        assertEquals(View.GONE, bind(4, posts("null")).findViewById(R.id.rateLinear).getVisibility());
    }

    private static void rate(View row, float stars) {
        RatingBar bar = row.findViewById(R.id.ratingBar);
        // The listener is called directly with fromUser true, just as a user's touch on the bar
        // would call it.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    @Test
    public void ratingSendsTheTabsRateUrlAndLocksTheBar() throws Exception {
        // Tab 0 sends its rating to rating_increase.php and tab 2 to fan_rating_increase.php. The
        // backend records each star value under "script:id".
        String[] scripts = {"rating_increase.php", "fan_rating_increase.php"};
        for (int tab = 0; tab < scripts.length; tab++) {
            View row = bind(tab * 2, posts("null"));
            rate(row, 4);
            StandIns.await(() -> !row.findViewById(R.id.ratingBar).isEnabled());
            assertEquals(Collections.singletonList(4), StandIns.backend.ratings.get(scripts[tab] + ":" + id));
            assertEquals("Total 4", text(row, R.id.totalRateTextView));
            // Rating 4 on a post with 3 ratings summing to 9 gives a total of 4 and an average of
            // (9 + 4) / 4 = 3.25.
            assertEquals("3.25", text(row, R.id.rateTextView));
        }
        // A failed rating shows the message for its status, 403 falling to err_other. It leaves
        // the bar enabled so the user can rate again.
        int[] statuses = {404, 500, 403};
        int[] messages = {R.string.err404, R.string.err500, R.string.err_other};
        for (int i = 0; i < statuses.length; i++) {
            int before = ShadowToast.shownToastCount();
            StandIns.backend.failNext(statuses[i]);
            View row = bind(0, posts("null"));
            rate(row, 2);
            StandIns.await(() -> ShadowToast.shownToastCount() > before);
            assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(row.findViewById(R.id.ratingBar).isEnabled());
        }
    }

    @Test
    public void firstRatingIsTheAverageInEachList() throws Exception {
        // From zero ratings, the first one becomes the average in each list. A post rated 4 shows
        // 4 / 1 = 4.00, a place rated 5 shows 5.00, and makeHTTPCallRate with 2 shows 2.00.
        String unrated = "\"likes\":0,\"rate\":0,\"rate_count\":0";
        View row = bind(0, posts("null", unrated));
        rate(row, 4);
        StandIns.await(() -> !row.findViewById(R.id.ratingBar).isEnabled());
        assertEquals("Total 1", text(row, R.id.totalRateTextView));
        assertEquals("4.00", text(row, R.id.rateTextView));

        Place place = new Gson().fromJson("{\"id\":" + id + ",\"rate\":0,\"rateCount\":0}", Place.class);
        View placeRow = new PlaceListAdapter(activity, new ArrayList<>(Collections.singletonList(place)), 0).getView(0, null, parent);
        rate(placeRow, 5);
        StandIns.await(() -> !placeRow.findViewById(R.id.ratingBar).isEnabled());
        assertEquals("5.00", text(placeRow, R.id.rateTextView));

        TextView total = new TextView(activity);
        TextView average = new TextView(activity);
        RatingBar bar = new RatingBar(activity);
        new UserPostListAdapter(activity, posts("null", unrated), 0, new ShareDialog(activity))
                .makeHTTPCallRate(id, 2, 0, total, average, bar);
        StandIns.await(() -> !bar.isEnabled());
        assertEquals("Total 1", total.getText().toString());
        assertEquals("2.00", average.getText().toString());
    }

    @Test
    public void likeCountsOnTheBackendAndInTheRow() throws Exception {
        List<Post> posts = posts("null");
        // The second post has no likes; it is bound later into the same holder as the first.
        posts.addAll(posts("null", "\"likes\":0"));
        PostListAdapter adapter = new PostListAdapter(activity, posts, 0, new ShareDialog(activity));
        PostListAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        row.findViewById(R.id.likeButton).performClick();
        // Liking adds one to the row's count, from 7 to 8, and records one like for this id on the
        // backend. It also disables the button and marks the Post itself as liked.
        StandIns.await(() -> text(row, R.id.likesTextView).equals("8 Likes"));
        assertEquals(1, (int) StandIns.backend.likes.get(String.valueOf(id)));
        assertFalse(row.findViewById(R.id.likeButton).isEnabled());
        assertTrue(posts.get(0).isLikeStatus());
        // the liked row's holder, bound again to a post no one has liked
        adapter.onBindViewHolder(holder, 1);
        // A post with 0 likes shows a prompt instead of a count. Rebinding re-enables the button
        // that the earlier like disabled, so the holder carries no like state from one post to the
        // next.
        assertEquals("To be Like First", text(row, R.id.likesTextView));
        assertTrue(row.findViewById(R.id.likeButton).isEnabled());
    }

    private void opensThePost(View row, String userPost, int pictureWidth) throws Exception {
        row.findViewById(R.id.postImageView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The post list marks the opened post with user_post "false" and the user list with
        // "true". ViewContentActivity then loads the picture from the matching folder, as the
        // expected width shows.
        assertEquals(userPost, intent.getStringExtra("user_post"));
        Activity view = Robolectric.buildActivity(ViewContentActivity.class, intent).setup().get();
        assertEquals("Kiribath", ((TextView) view.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Milk rice", ((TextView) view.findViewById(R.id.captionText)).getText().toString());
        assertEquals(pictureWidth, awaitPicture(view.findViewById(R.id.imageView)));
    }

    @Test
    public void pictureTapOpensThePostFromEitherList() throws Exception {
        opensThePost(bind(0, posts("null")), "false", 30);
        UserPostListAdapter users = new UserPostListAdapter(activity, posts("\"Nimali\""), 0, new ShareDialog(activity));
        // UserPostListAdapter builds its rows through getView. Its rows load pictures from the
        // "database/" folder, hence a width of 40.
        View row = users.getView(0, null, parent);
        assertEquals("Kiribath", text(row, R.id.titleTextView));
        assertEquals("- Posted by Nimali", text(row, R.id.userTextView));
        assertEquals(40, awaitPicture(row.findViewById(R.id.postImageView)));
        opensThePost(row, "true", 40);
    }

    @Test
    public void twitterButtonSharesThePictureOnlyWithATwitterApp() {
        View row = bind(0, posts("null"));
        row.findViewById(R.id.twiterButton).performClick();
        // With nothing registered to handle an image ACTION_SEND for the Twitter app, the button
        // starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.composer.ComposerActivity";
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, twitter);
        // the folder the post form stages pictures in, where the downloaded picture is written
        new File(activity.getFilesDir(), "belteza").mkdir();
        row.findViewById(R.id.twiterButton).performClick();
        // Once the app's composer is registered, the button starts a chooser. It wraps a send
        // intent aimed at that package, carrying the downloaded picture as a Bitmap in
        // EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", shared.getPackage());
        assertEquals(30, ((Bitmap) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getWidth());

        // With bytes that don't decode as an image, the share still starts but carries no stream.
        StandIns.backend.pictures.put("uploads/p" + id + ".jpg", "no picture".getBytes());
        row.findViewById(R.id.twiterButton).performClick();
        shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void placeRowShowsThePlaceAndRatesItOnce() throws Exception {
        Place place = new Gson().fromJson("{\"id\":" + id + ",\"name\":\"Hela Bojun\",\"address\":\"Kandy\","
                + "\"contact\":\"0812 222 222\",\"rate\":4,\"rateCount\":14}", Place.class);
        List<Place> places = new ArrayList<>(Collections.singletonList(place));
        PlaceListAdapter adapter = new PlaceListAdapter(activity, places, 0);
        View row = adapter.getView(0, null, parent);
        assertEquals("Hela Bojun", text(row, R.id.titleTextView));
        assertEquals("Kandy", text(row, R.id.contentTextView));
        assertEquals("0812 222 222", text(row, R.id.contactTextView));
        assertEquals("Total 4", text(row, R.id.totalRateTextView));
        // Rate 4 and rateCount 14 give a total of 4 and an average of 14 / 4 = 3.50. Rating 5 then
        // gives (14 + 5) / 5 = 3.80.
        assertEquals("3.50", text(row, R.id.rateTextView));
        rate(row, 5);
        StandIns.await(() -> !row.findViewById(R.id.ratingBar).isEnabled());
        // Place ratings go to where_to_eat_rating_increase.php under the place's id.
        assertEquals(Collections.singletonList(5), StandIns.backend.ratings.get("where_to_eat_rating_increase.php:" + id));
        assertEquals("3.80", text(row, R.id.rateTextView));
        // The adapter marks the Place in its list as rated and updates its numbers. A row built
        // again from the same list therefore shows a total of 5 and an average of 3.80.
        assertTrue(places.get(0).isRateStatus());
        View again = adapter.getView(0, null, parent);
        assertEquals("Total 5", text(again, R.id.totalRateTextView));
        assertEquals("3.80", text(again, R.id.rateTextView));
    }
}
