/*
 * Keeps recipe rows in one SQLite table in food_recipe.db and serves them as cursors filtered by
 * category, featured flag, id or a text search. insertData and updateData write through
 * SQLiteOpenHelper's getWritableDatabase, which runs onCreate the first time. Every read goes
 * through openDatabase instead, which opens its own handle on the same file and keeps it in db for
 * reuse until closeDatabase. Writes report their outcome with a Toast on the stored context.
 */
package com.belteza.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

public class MyDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "food_recipe.db";
    /**
     * Raising this number makes onUpgrade drop the table, losing every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "food_details";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NUM = "num";
    private static final String COLUMN_CATEGORY = "category";
    private static final String COLUMN_ENG = "eng";
    private static final String COLUMN_SINE = "sine";
    private static final String COLUMN_SIN = "sin";
    private static final String COLUMN_DES = "des";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_IMG = "img";
    private static final String COLUMN_LIKE = "likes";
    private static final String COLUMN_FEATURE = "feature";

    /**
     * Used for Toasts and for getDatabasePath, so although the constructor accepts null, writes
     * and reads dereference it.
     */
    private Context context;

    /**
     * Handle shared by the read methods, separate from the one getWritableDatabase returns.
     */
    private SQLiteDatabase db;
    public static final String DATABASE_PATH = "/data/data/com.belteza/databases/";

    public MyDatabaseHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is TEXT, so likes and date compare as strings: ORDER BY likes
        // would put 10 before 9.
        String query = "CREATE TABLE " + TABLE_NAME +
                " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_NUM + " TEXT, " +
                COLUMN_CATEGORY + " TEXT, " +
                COLUMN_ENG + " TEXT, " +
                COLUMN_SINE + " TEXT, " +
                COLUMN_SIN + " TEXT, " +
                COLUMN_DES + " TEXT, " +
                COLUMN_DATE + " TEXT, " +
                COLUMN_IMG + " TEXT, " +
                COLUMN_LIKE + " TEXT, " +
                COLUMN_FEATURE + " TEXT);";

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void openDatabase() {
        String dbPath = context.getDatabasePath(DATABASE_NAME).getPath();

        // An open handle is reused, so repeated reads do not open the file again.
        if (db != null && db.isOpen()) {
            return;
        }

        // Without CREATE_IF_NECESSARY this throws when the file does not exist yet, so a read
        // fails if it comes before any helper call has created the database.
        db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDatabase() {
        if (db != null) {
            // db is not cleared, so the next openDatabase sees isOpen false and reopens.
            db.close();
        }
    }

    /**
     * Inserting records to DB
     */
    public void insertData(String num, String category, String eng, String sine, String sin,
                           String des, String date, String img, String likes, String feature) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(COLUMN_NUM, num);
        cv.put(COLUMN_CATEGORY, category);
        cv.put(COLUMN_ENG, eng);
        cv.put(COLUMN_SINE, sine);
        cv.put(COLUMN_SIN, sin);
        cv.put(COLUMN_DES, des);
        cv.put(COLUMN_DATE, date);
        cv.put(COLUMN_IMG, img);
        cv.put(COLUMN_LIKE, likes);
        cv.put(COLUMN_FEATURE, feature);

        // insert returns the new row id, or -1 when SQLite rejects the row.
        long result = db.insert(TABLE_NAME, null, cv);

        if (result == -1) {
            // Debugging: Log the error message
            Log.e("Database Insert Error", "Failed to insert data: " + String.valueOf(result));
            Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Added Successfully!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updating the existing record
     */
    public void updateData(String row_id, String num, String category, String eng, String sine, String sin,
                           String des, String date, String img, String likes, String feature) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NUM, num);
        cv.put(COLUMN_CATEGORY, category);
        cv.put(COLUMN_ENG, eng);
        cv.put(COLUMN_SINE, sine);
        cv.put(COLUMN_SIN, sin);
        cv.put(COLUMN_DES, des);
        cv.put(COLUMN_DATE, date);
        cv.put(COLUMN_IMG, img);
        cv.put(COLUMN_LIKE, likes);
        cv.put(COLUMN_FEATURE, feature);

        // row_id is bound as a text parameter; SQLite's type affinity lets "5" match the integer
        // id 5.
        long result = db.update(TABLE_NAME, cv, COLUMN_ID + "=?", new String[]{row_id});

        // update returns the number of rows changed, so 0 means no row has this id.
        if (result < 1) {
            Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Updated Successfully!", Toast.LENGTH_SHORT).show();
        }
    }

    Cursor readFoodData() {
        openDatabase();
        // The category must equal food exactly; with SQLite's default collation, Food would not
        // match.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CATEGORY + " = 'food'";
        return db.rawQuery(query, null);
    }

    Cursor readBeverageData() {
        openDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CATEGORY + " = 'beverages'";
        return db.rawQuery(query, null);
    }

    Cursor readDesertData() {
        openDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CATEGORY + " = 'deserts'";
        return db.rawQuery(query, null);
    }

    Cursor readFeaturedData() {
        openDatabase();
        // Only rows whose feature text is exactly Yes count as featured.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_FEATURE + " = 'Yes'";
        return db.rawQuery(query, null);
    }

    Cursor searchData(String searchParam) {
        openDatabase();
        String query =  "SELECT * FROM " + TABLE_NAME +
                " WHERE " + COLUMN_ENG + " LIKE ?" +
                " OR " + COLUMN_SINE + " LIKE ?" +
                " OR " + COLUMN_SIN + " LIKE ?";
        // The input is wrapped so it matches anywhere in eng, sine or sin: rice becomes %rice%,
        // which finds fried rice. A % or _ typed by the user acts as a wildcard, and an empty
        // search matches every row with a non-null value in any of the three columns.
        String pattern = "%" + searchParam + "%";
        return db.rawQuery(query, new String[]{pattern, pattern, pattern});
    }

    Cursor readDataById(String row_id) {
        openDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = ?";
        // String.valueOf passes a null row_id on as the text null, which matches no id.
        return db.rawQuery(query, new String[]{String.valueOf(row_id)});
    }

}
