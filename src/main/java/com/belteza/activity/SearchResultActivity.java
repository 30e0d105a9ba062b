/*
 * Runs a name search over the recipe database and lists the matches. onCreate makes sure the
 * database file exists, fills items through displayData, and only then builds the RecyclerView
 * adapter over that list. A tapped row hands its id to DesActivity.
 */
package com.belteza.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.R;
import com.belteza.adapter.MyAdapter;
import com.belteza.adapter.SelectListner;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recipes whose English, Singlish or Sinhala name contains the "text" extra.
 */
public class SearchResultActivity extends AppCompatActivity implements SelectListner {

    MyDatabaseHelper myDB;
    /**
     * Filled by displayData before the adapter is created, so the adapter has every match when the
     * list is first drawn; nothing tells it about later changes.
     */
    List<Recipe> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        myDB = new MyDatabaseHelper(this);
        // A search from MainActivity can come before any list has copied the database.
        if (!getDatabasePath(MyDatabaseHelper.DATABASE_NAME).exists()) {
            myDB.getReadableDatabase();
            DesActivity.copyDBFromResource(this);
        }
        // A missing "text" extra reaches searchData as null. Any exception in the query is only
        // printed, so the list then shows whatever rows were read before it, possibly none.
        this.displayData(getIntent().getStringExtra("text"));
        RecyclerView postImageList = findViewById(R.id.postImageList);
        postImageList.setLayoutManager(new LinearLayoutManager(this));
        postImageList.setAdapter(new MyAdapter(getApplicationContext(), items, this));
    }

    void displayData(String text) {
        try {
            Cursor cursor = myDB.searchData(text);
            // Columns are read by index 0 to 10 to match Recipe's constructor order. A search with
            // no matches leaves items empty and the list blank.
            while (cursor.moveToNext()) {
                items.add(new Recipe(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
            }
            cursor.close();
            // The cursor is closed before closeDatabase is called, and both run only when every
            // row was read without an exception.
            myDB.closeDatabase();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Only the id goes into the intent, so the detail screen has to find the recipe again from
     * that id.
     */
    @Override
    public void onItemClicked(Recipe item) {
        Intent intent = new Intent(this, DesActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }
}
