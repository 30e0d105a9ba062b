/*
 * Shows the detail of one recipe whose ID arrives as the "id" intent extra. onCreate copies the
 * bundled database from assets if it is not yet on disk and reads the matching row into fields
 * through displayData. It then fills the title from eng and sin, the caption from des, and the
 * image from an asset file; the back view just finishes the activity.
 */
package com.belteza.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belteza.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DesActivity extends AppCompatActivity {
    TextView title, captions, back;
    ImageView image;
    String recipeId, id, eng, sin, sinE, category, date, des, img, num, like, feature;
    MyDatabaseHelper myDB;

    List<Recipe> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_des_form);
        getSupportActionBar().hide();
        recipeId = getIntent().getStringExtra("id");
        title = findViewById(R.id.titleText);
        captions = findViewById(R.id.captionText);
        image = findViewById(R.id.imageView);
        back = findViewById(R.id.back);
        myDB = new MyDatabaseHelper(this);
        // Uses the same first-launch copy as the navigation screens; on failure a toast is shown
        // and the method returns before any text, image or back handler is set.
        if (!getApplicationContext().getDatabasePath("food_recipe.db").exists()) {
            myDB.getReadableDatabase();
            if (copyDBFromResource(this)) {
                System.out.println("Copy database succes");
            } else {
                Toast.makeText(this, "Copy data error", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        this.displayData(recipeId);
        // Joins eng and sin as eng(sin), so "Curry" and "Kari" give "Curry(Kari)"; if no row
        // matched the ID, both fields are still null and the text reads "null(null)".
        title.setText(eng + "(" + sin + ")");
        captions.setText(des);
        System.out.println(img);
        // Drops the last four characters of the stored name and adds .webp, so "soup.png" becomes
        // "soup.webp", which is opened relative to the assets root. A null img or a name shorter
        // than four characters throws; that and a missing asset are caught below and printed, and
        // the image stays empty.
        try {
            // swap the stored four-character extension for ".webp"
            img = img.substring(0, img.length() - 4);
            img += ".webp";
            InputStream inputStream = getResources().getAssets().open(img);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            image.setImageBitmap(bitmap);
        } catch (Exception e) {
            System.out.println(e);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Reads every row the ID query returns into the fields; each row overwrites the previous one,
     * so the last is what onCreate shows, while items collects them all. Any exception is printed,
     * and the fields keep their previous values.
     */
    void displayData(String id) {
        try {
            Cursor cursor = myDB.readDataById(id);

            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    this.id = cursor.getString(0);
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
                    items.add(new Recipe(this.id, num, category, eng, sinE, sin, des, date, img, like, feature));
                }
            }
            cursor.close();
            myDB.closeDatabase();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Streams the asset in 1024-byte chunks to the database path, overwriting any file there, and
     * returns false on an IOException so the caller shows the error toast.
     */
    static boolean copyDBFromResource(Context context) {
        try {
            InputStream myInput = context.getAssets().open("food_recipe.db");
            OutputStream myOutput = Files.newOutputStream(Paths.get(context.getDatabasePath("food_recipe.db").getPath()));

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
}
