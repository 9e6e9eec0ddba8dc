/*
 * Keeps per-company key/value titles in a local SQLite database behind one lazily rebuilt
 * singleton. getInstance calls init first, so the helper it returns is bound to whatever context
 * MeldeliaApp.getContext gives at that moment. updateLanguageData replaces one company's rows from
 * a LangModel inside a transaction. getTitleName reads one value back and returns an empty string
 * when no row matches or the stored value is NULL, so its callers never receive null.
 */
package com.meldelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meldelia.MeldeliaApp;
import com.meldelia.web.LangModel;

// Screen titles per company code: table titles (company_code, key, value).
public class DatabaseAdapter extends SQLiteOpenHelper {
    private static DatabaseAdapter instance;
    private final Context context;

    private DatabaseAdapter(Context context) {
        // SQLiteOpenHelper opens the file only on the first getReadableDatabase or
        // getWritableDatabase call, and that is when onCreate builds the table.
        super(context, "meldelia.db", null, 1);
        this.context = context;
    }

    public static void init() {
        // A new Application (a new process, or a new test) gets its own helper.
        Context context = MeldeliaApp.getContext();
        if (instance == null || instance.context != context) instance = new DatabaseAdapter(context);
    }

    public static DatabaseAdapter getInstance() {
        init();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or uniqueness constraint, so duplicate (company_code, key) rows can
        // exist, and getTitleName returns whichever one the cursor yields first.
        db.execSQL("CREATE TABLE titles (company_code TEXT, key TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getTitleName(String key, String companyCode) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT value FROM titles WHERE company_code = ? AND key = ?", new String[]{companyCode, key})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        }
    }

    public void updateLanguageData(LangModel model, String companyCode) {
        // A null model or a null data list returns early and leaves the stored titles untouched
        // instead of clearing them.
        if (model == null || model.getData() == null) return;
        SQLiteDatabase db = getWritableDatabase();
        // The delete and every insert share one transaction. If any step throws before
        // setTransactionSuccessful, endTransaction rolls back and the company's old titles stay.
        db.beginTransaction();
        try {
            // Clearing first makes this a full replacement: keys absent from the new model
            // disappear, and an empty data list leaves the company with no titles.
            db.delete("titles", "company_code = ?", new String[]{companyCode});
            for (LangModel.Data item : model.getData()) {
                ContentValues values = new ContentValues();
                values.put("company_code", companyCode);
                values.put("key", item.getKey());
                values.put("value", item.getValue());
                db.insert("titles", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
