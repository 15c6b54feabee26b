package com.minomex.toppers.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.minomex.toppers.utils.Constants;

/**
 * Gives each DatabaseOperations its own open helper and handle, so closing one instance never
 * closes a handle that another still uses. The tables are created on the first open when the
 * file is new.
 */
public class DataBaseClass {

    protected SQLiteDatabase mDb;
    private final AssetDatabaseOpenHelper mHelper;

    public DataBaseClass(Context context) {
        mHelper = new AssetDatabaseOpenHelper(context, null, Constants.DATABASE_VERSION);
    }

    public DataBaseClass open() {
        mDb = mHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mHelper.close();
    }
}
