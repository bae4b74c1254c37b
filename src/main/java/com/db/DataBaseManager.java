package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.welnetro.ListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The diary in SQLite: one entry per date ("d-M-yyyy"), with its text and the path of its drawing.
 */
public class DataBaseManager extends SQLiteOpenHelper {

    public DataBaseManager(Context context) {
        super(context, "diary.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE diary (date TEXT PRIMARY KEY, description TEXT, paint_image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<ListModel> getAllData() {
        List<ListModel> list = new ArrayList<ListModel>();
        Cursor cursor = getReadableDatabase().query("diary", new String[] {"date", "description"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new ListModel(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    /**
     * The text and the drawing's path of the entry for date, or null when there is none.
     */
    public String[] getNote(String date) {
        Cursor cursor = getReadableDatabase().query("diary", new String[] {"description", "paint_image"}, "date=?", new String[] {date}, null, null, null);
        String[] note = cursor.moveToFirst() ? new String[] {cursor.getString(0), cursor.getString(1)} : null;
        cursor.close();
        return note;
    }

    public void saveNote(String date, String description, String paintImage) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("description", description);
        values.put("paint_image", paintImage);
        getWritableDatabase().insertWithOnConflict("diary", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteNote(String date) {
        getWritableDatabase().delete("diary", "date=?", new String[] {date});
    }

    /**
     * The whole diary for the backup file: each entry as date,text,drawing; with each field
     * URI-encoded, so that the string holds no newline and survives being read back line by line.
     */
    public String getDiary() {
        StringBuilder diary = new StringBuilder();
        Cursor cursor = getReadableDatabase().query("diary", new String[] {"date", "description", "paint_image"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            diary.append(Uri.encode(cursor.getString(0))).append(',')
                    .append(Uri.encode(cursor.getString(1))).append(',')
                    .append(cursor.isNull(2) ? "" : Uri.encode(cursor.getString(2))).append(';');
        }
        cursor.close();
        return diary.toString();
    }

    /**
     * Stores every entry of a string that getDiary made, replacing the entries of the same dates.
     */
    public boolean saveRestore(String diary) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String entry : diary.split(";")) {
                String[] fields = entry.split(",", -1);
                saveNote(Uri.decode(fields[0]), Uri.decode(fields[1]), fields[2].length() == 0 ? null : Uri.decode(fields[2]));
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Makes the date unique in a diary table that was made without that, so that a restore replaces
     * the entry of a date instead of adding a second one. 1 when the table changed, else 0.
     */
    public int alterTable() {
        SQLiteDatabase db = getWritableDatabase();
        if (anyRow(db, "PRAGMA index_list(diary)", "unique", "1")) {
            return 0;
        }
        db.execSQL("CREATE UNIQUE INDEX diary_date ON diary (date)");
        return 1;
    }

    /**
     * Adds the column for the path of a note's drawing to a diary table made without it. 1 when the
     * table changed, else 0.
     */
    public int addPaintImageColumn() {
        SQLiteDatabase db = getWritableDatabase();
        if (anyRow(db, "PRAGMA table_info(diary)", "name", "paint_image")) {
            return 0;
        }
        db.execSQL("ALTER TABLE diary ADD COLUMN paint_image TEXT");
        return 1;
    }

    private static boolean anyRow(SQLiteDatabase db, String pragma, String column, String value) {
        Cursor cursor = db.rawQuery(pragma, null);
        boolean found = false;
        while (cursor.moveToNext()) {
            found |= value.equals(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return found;
    }
}
