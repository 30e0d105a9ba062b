/*
 * Runs the manifest's launcher activity under Robolectric against the StandIns servers, at the
 * screen size set by the Config qualifiers. It lets pending main-thread work finish, draws the
 * window's decor view into a bitmap, and writes that bitmap as a PNG.
 */
package com.belteza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (not one of the tests): runs the manifest's launcher activity with the stand-in
 * servers and saves a picture of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // This must come before the activity is built, so that the app reads the servers' URLs.
        StandIns.start();
        // This is null if the manifest has no launcher activity, and the next line then throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belteza");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs the work queued during setup so that the drawn screen shows its result.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, that is, if it was never
        // laid out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The system property "screen" overrides the output path; making it absolute gives a full
        // path in the printed line.
        File file = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " saved at " + file);
    }
}
