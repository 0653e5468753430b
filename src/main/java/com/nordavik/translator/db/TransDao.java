package com.nordavik.translator.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordavik.translator.model.LoginModel;
import com.nordavik.translator.utils.SharedPreferencesUtil;

/**
 * The saved translation history, one row a record, kept per user.
 */
public class TransDao {
    public static final String TABLE = "trans_history";
    private final DbHelper helper;

    public TransDao(Context context) {
        helper = new DbHelper(context);
    }

    /**
     * The signed-in user that the splash screen stores.
     */
    public static LoginModel getLoginModel() {
        return SharedPreferencesUtil.getPreferences("wnkSpName", "wnkLoginModel", LoginModel.class);
    }

    public void deleteAllMsg(String uid) {
        helper.getWritableDatabase().delete(TABLE, "uid = ?", new String[]{uid});
    }

    /**
     * Resets the table's id counter, so that numbering starts again after the rows left.
     */
    public void deleteTableData() {
        helper.getWritableDatabase().delete("sqlite_sequence", "name = ?", new String[]{TABLE});
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "trans.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, content TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
