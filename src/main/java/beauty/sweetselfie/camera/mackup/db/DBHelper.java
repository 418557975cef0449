/*
 * Caches sticker-store categories in one SQLite table named category. insertCAT adds a row,
 * updateCategory overwrites rows with the same category id or adds one, and getCategory reads
 * every row back into Category.Data objects. The column indexes read by getCategory depend on the
 * column order in CREATE_TABLE_CATEGORY, so the two must change together.
 */
package beauty.sweetselfie.camera.mackup.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import beauty.sweetselfie.camera.mackup.model.Category;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * _ID is the row key SQLite assigns on insert, while id holds the category's own id, so
     * several rows may carry the same id.
     */
    public static final String CREATE_TABLE_CATEGORY = "CREATE TABLE category(_ID INTEGER PRIMARY KEY,id INTEGETR," +
            "category_name TEXT,category_small_thumb TEXT," +
            "category_big_thumb TEXT,is_lock INTEGER," +
            "category_zip_url TEXT,orders TEXT" + ")";
    /**
     * Column name of the category id, also used in updateCategory's WHERE clause.
     */
    public static final String id = "id";
    public static final String DATABASE_NAME = "STORE_DB";

    public DBHelper(Context context) {
        // Database version 1; raising it makes SQLite call onUpgrade on an existing database
        // instead of onCreate.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_CATEGORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "category");
    }

    /**
     * Returns the new row's _ID as given by SQLiteDatabase.insert, which is -1 when the insert
     * fails, and closes the database afterwards.
     */
    public long insertCAT(Category.Data category) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, category.getId());
        values.put("category_name", category.getCategory_name());
        values.put("category_small_thumb", category.getCategory_small_thumb());
        values.put("category_big_thumb", category.getCategory_big_thumb());
        values.put("is_lock", category.getIs_lock());
        values.put("category_zip_url", category.getCategory_zip_url());
        values.put("orders", category.getOrder());
        // This local id shadows the column-name field that the puts above use.
        long id = db.insert("category", null, values);
        db.close();
        return id;
    }

    public ArrayList<Category.Data> getCategory() {
        ArrayList<Category.Data> categories = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // DISTINCT compares whole rows, and _ID differs per row, so repeated categories all come
        // back.
        String selectQuery = "SELECT DISTINCT * FROM" +
                " " + "category";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Indexes follow the CREATE TABLE order: 0 is _ID, so reading starts at 1 for id and ends
        // at 7 for orders. An empty table yields an empty list, never null.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                Category.Data category = new Category.Data();
                category.setId(cursor.getInt(1));
                category.setCategory_name(cursor.getString(2));
                category.setCategory_small_thumb(cursor.getString(3));
                category.setCategory_big_thumb(cursor.getString(4));
                category.setIs_lock(cursor.getInt(5));
                category.setCategory_zip_url(cursor.getString(6));
                category.setOrder(cursor.getString(7));
                categories.add(category);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return categories;
    }

    /**
     * The id both selects the rows to overwrite and is written back, so matched rows keep their
     * id.
     */
    public void updateCategory(Category.Data category) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cVals = new ContentValues();
        cVals.put(id, category.getId());
        cVals.put("category_name", category.getCategory_name());
        cVals.put("category_small_thumb", category.getCategory_small_thumb());
        cVals.put("category_big_thumb", category.getCategory_big_thumb());
        cVals.put("is_lock", category.getIs_lock());
        cVals.put("category_zip_url", category.getCategory_zip_url());
        cVals.put("orders", category.getOrder());
        // Every row whose id matches is overwritten. A missing id is inserted, so the cache fills
        // even when the first fetch brought no rows.
        if (db.update("category", cVals, id + "=?", new String[]{String.valueOf(category.getId())}) == 0) {
            db.insert("category", null, cVals);
        }
    }

}
