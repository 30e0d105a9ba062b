/*
 * Exercises PostFormActivity under Robolectric: picking a picture from the gallery or the camera,
 * the add button's checks, the upload to StandIns.backend, and the discard prompt on the up
 * button. Every pick goes through pick. It taps the picture button, chooses an item in the picker
 * dialog and hands the answer back as the activity result. The form then writes the picture to
 * files/belteza/output.jpg, which staged() reads for comparison. Uploads finish asynchronously, so
 * tests wait for the form to finish or for a new toast.
 */
package com.belteza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageButton;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belteza.activity.PostFormActivity;
import com.belteza.bean.Post;
import com.belteza.common.UserManager;
import com.belteza.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Random;

import standin.PostsBackend;

@RunWith(RobolectricTestRunner.class)
public class PostFormTest {

    private PostFormActivity form;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        form = Robolectric.buildActivity(PostFormActivity.class).setup().get();
    }

    private static Bitmap noise(int width, int height) {
        int[] colors = new int[width * height];
        // The fixed seed makes the picture identical on every run. Random opaque colours compress
        // poorly as JPEG, so the file size grows with the pixel count, which the too-large case
        // relies on.
        Random random = new Random(7);
        for (int i = 0; i < colors.length; i++) {
            colors[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40 by 30 picture at quality 90 stays far below the form's 2 MB limit.
        noise(40, 30).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps the picture button and one of the picker's choices; answers the started picker. */
    private Intent pick(int choice, int expectedRequest, Intent answer) {
        form.findViewById(R.id.imageView).performClick();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) content.getChildAt(0)).performItemClick(null, choice, choice);
        // Choice 0 starts the camera with request code 2, and choice 1 starts the gallery with
        // request code 1, as the callers assert.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(expectedRequest, started.requestCode);
        // Delivering RESULT_OK with the answer runs the form's result handling, which stages the
        // picture and shows it in the picture button.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, answer);
        return started.intent;
    }

    private File staged() {
        return new File(form.getFilesDir(), "belteza/output.jpg");
    }

    private void pickFromGallery(byte[] picture) {
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The gallery answer carries only a content URI, so the picture bytes are registered with
        // the content resolver for the form to read back.
        shadowOf(form.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(picture));
        Intent started = pick(1, 1, new Intent().setData(uri));
        assertEquals(Intent.ACTION_PICK, started.getAction());
    }

    private void add(String title, String caption) {
        ((EditText) form.findViewById(R.id.titleText)).setText(title);
        ((EditText) form.findViewById(R.id.captionText)).setText(caption);
        form.findViewById(R.id.addButton).performClick();
    }

    @Test
    public void addNeedsAPictureAndATitleAndSendsNothingWithout() {
        int before = StandIns.backend.posts.size();
        add("Kiribath", "Milk rice");
        // With no picture chosen, the add is refused even though the title is set. A title of one
        // space is then treated as missing, and neither attempt adds a post to the backend.
        assertEquals("Image not selected!", ShadowToast.getTextOfLatestToast());
        pickFromGallery(jpeg());
        add(" ", "Milk rice");
        assertEquals("Title not found!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StandIns.backend.posts.size());
    }

    @Test
    public void galleryAndCameraPicturesAreStagedAndShownAndTooLargeOnesRefused() throws Exception {
        // Each accepted pick replaces the bitmap in the picture button, which the assertNotSame
        // checks detect.
        Bitmap before = shown();
        pickFromGallery(jpeg());
        assertNotNull(BitmapFactory.decodeFile(staged().getPath()));
        Bitmap fromGallery = shown();
        assertNotSame(before, fromGallery);

        // The camera answer carries its bitmap in the "data" extra, and the staged file then
        // decodes to the same 64-pixel width.
        Intent started = pick(0, 2, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        assertEquals(64, BitmapFactory.decodeFile(staged().getPath()).getWidth());
        Bitmap fromCamera = shown();
        assertNotSame(fromGallery, fromCamera);

        int posts = StandIns.backend.posts.size();
        // A 2000 by 2000 noise bitmap stages to more than 2097152 bytes (2 × 1024 × 1024). The
        // form refuses it with the 2 MB toast, so a later add still reports no picture and nothing
        // reaches the backend.
        pick(0, 2, new Intent().putExtra("data", noise(2000, 2000)));
        assertTrue(staged().length() > 2097152);
        assertEquals("File too large! ( Max 2 MB )", ShadowToast.getTextOfLatestToast());
        assertNotSame(fromCamera, shown());
        add("Kiribath", "Milk rice");
        assertEquals("Image not selected!", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, StandIns.backend.posts.size());
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageButton) form.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void addUploadsThePostAndItsPictureToTheBackend() throws Exception {
        UserManager.userId = 12;
        pickFromGallery(jpeg());
        byte[] picture = Files.readAllBytes(staged().toPath());
        add("Kiribath", "Milk rice with coconut milk");
        // The form finishes itself when the upload succeeds, so waiting for isFinishing marks the
        // end of the upload.
        StandIns.await(() -> form.isFinishing());
        assertEquals("Recipe posted successfully...", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        PostsBackend.StoredPost stored = StandIns.backend.posts.get(StandIns.backend.posts.size() - 1);
        assertEquals("Kiribath", stored.fields.get("title"));
        assertEquals("Milk rice with coconut milk", stored.fields.get("description"));
        assertEquals("12", stored.fields.get("user_id"));
        // user_id arrives as the text of UserManager.userId and featured as "1". The date has the
        // form yyyy-MM-dd HH:mm:ss.
        assertEquals("1", stored.fields.get("featured"));
        assertTrue(stored.fields.get("date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The stored post's imgPath is the key of the uploaded bytes, which must match the staged
        // file byte for byte.
        assertArrayEquals(picture, StandIns.backend.pictures.get(stored.imgPath));
    }

    @Test
    public void failedUploadsShowTheirMessageAndKeepTheForm() throws Exception {
        pickFromGallery(jpeg());
        // One staged picture serves all four rounds. Each failure shows the message paired by
        // index with its status, 403 falling to err_other, and leaves the form open for another
        // try.
        int[] statuses = {404, 500, 401, 403};
        int[] messages = {R.string.err404, R.string.err500, R.string.err401, R.string.err_other};
        for (int i = 0; i < statuses.length; i++) {
            int before = ShadowToast.shownToastCount();
            StandIns.backend.failNext(statuses[i]);
            add("Kiribath", "Milk rice");
            StandIns.await(() -> ShadowToast.shownToastCount() > before);
            assertEquals(form.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
    }

    @Test
    public void upAsksBeforeDiscardingThePost() {
        shadowOf(form).clickMenuItem(android.R.id.home);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to discard the Post?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's dismissal and the form's finish are handled through the main looper, so it
        // is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(form.isFinishing());
        shadowOf(form).clickMenuItem(android.R.id.home);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void retrofitUploadSendsThePostAndPictureOfTheSignedInUser() throws Exception {
        UserManager.setGoogleAccount(StandIns.account("token-form"));
        UserManager.userId = 5;
        pickFromGallery(jpeg());
        // makeHTTPCall gets a Post built by hand, bypassing the add button's checks. Title, user
        // id and picture are taken from this Post, as the stored fields show.
        Post post = new Post();
        post.setTitle("Pol Sambola");
        post.setDescription("Coconut, chilli and lime");
        post.setDate(StringUtils.dateToString(new Date()));
        post.setUserId(UserManager.userId);
        post.setImage(staged());
        int before = StandIns.backend.posts.size();
        form.makeHTTPCall(post);
        StandIns.await(() -> form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Index before is the first post stored during this test.
        PostsBackend.StoredPost stored = StandIns.backend.posts.get(before);
        assertEquals("Pol Sambola", stored.fields.get("title"));
        assertEquals("5", stored.fields.get("user_id"));
        assertArrayEquals(Files.readAllBytes(staged().toPath()), StandIns.backend.pictures.get(stored.imgPath));
    }
}
