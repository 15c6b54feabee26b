/*
 * On first creation, runs every SCHEMA statement and seeds categories ids 1 to 12. When the stored
 * version is lower than the requested one, onUpgrade drops each table in TABLES and rebuilds them
 * through onCreate. All stored rows are lost in that case.
 */
package com.minomex.toppers.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minomex.toppers.utils.Constants;

/**
 * Opens easy_padhai.db and creates the tables article, editorial, pdfs, test and categories when
 * the file is new. The file is always opened at Constants.DATABASE_VERSION or above, so the
 * splash's helper and DataBaseClass never ask SQLite for a downgrade.
 */
public class AssetDatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * This list must name every table that SCHEMA creates; otherwise onUpgrade leaves an old table
     * in place and its CREATE TABLE, which has no IF NOT EXISTS, fails.
     */
    private static final String[] TABLES = {"article", "editorial", "pdfs", "test", "categories"};

    private static final String[] SCHEMA = {
            "CREATE TABLE article (ID INTEGER PRIMARY KEY AUTOINCREMENT, art_title TEXT, art_content TEXT,"
                    + " art_category INTEGER, art_timestamp TEXT, art_read_status TEXT, art_day INTEGER,"
                    + " art_month INTEGER, art_year INTEGER, art_creation_date TEXT, art_image TEXT,"
                    + " art_time_to_read INTEGER, art_is_premium INTEGER DEFAULT 0, art_is_favorite INTEGER DEFAULT 0)",
            "CREATE TABLE editorial (ID INTEGER PRIMARY KEY AUTOINCREMENT, edi_title TEXT, edi_content TEXT,"
                    + " edi_category INTEGER, edi_timestamp TEXT, edi_read_status TEXT, edi_day INTEGER,"
                    + " edi_month INTEGER, edi_year INTEGER, edi_creation_date TEXT, edi_image TEXT,"
                    + " edi_time_to_read INTEGER, edi_is_premium INTEGER DEFAULT 0, edi_is_favorite INTEGER DEFAULT 0)",
            "CREATE TABLE pdfs (id INTEGER PRIMARY KEY, title TEXT, mobileContent TEXT, printContent TEXT,"
                    + " image TEXT, isRead INTEGER DEFAULT 0)",
            "CREATE TABLE test (id INTEGER PRIMARY KEY, title TEXT, description TEXT, category INTEGER,"
                    + " is_test_solved TEXT, content TEXT, question_state TEXT, image TEXT, test_day INTEGER,"
                    + " test_month INTEGER, test_year INTEGER, is_premium INTEGER DEFAULT 0,"
                    + " time_for_start INTEGER DEFAULT 0, no_of_questions INTEGER DEFAULT 0, used_timer INTEGER)",
            "CREATE TABLE categories (id INTEGER PRIMARY KEY, category TEXT)"
    };

    public AssetDatabaseOpenHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        // A requested version below Constants.DATABASE_VERSION is raised to it. A higher request
        // is kept, and opening a file stored at a lower version runs onUpgrade.
        super(context, Constants.DATABASE_NAME, factory, Math.max(version, Constants.DATABASE_VERSION));
    }

    /**
     * Creates the file and its tables when they are missing; later launches keep every row.
     */
    public void initialise() {
        getWritableDatabase();
        // The handle is closed at once; getWritableDatabase is called only so that onCreate or
        // onUpgrade runs now rather than on first use.
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
        for (int id = 1; id <= 12; id++) {
            // The id and the name from Constants.getCategoryName are bound as arguments, so a
            // quote in a name needs no escaping.
            db.execSQL("INSERT INTO categories (id, category) VALUES (?, ?)",
                    new Object[]{id, Constants.getCategoryName(id)});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // Each table is dropped, so an upgrade discards every stored row, including read
            // status and favorites.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // onCreate rebuilds the tables and seeds the categories again inside the transaction
        // SQLiteOpenHelper wraps around onUpgrade.
        onCreate(db);
    }
}
