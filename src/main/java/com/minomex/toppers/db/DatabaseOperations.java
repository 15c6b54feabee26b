/*
 * Keeps the app's local SQLite store of articles, editorials, PDFs, categories and tests, and
 * turns its rows into model objects for the screens. Every query and update goes through the
 * inherited mDb handle. Fresh server items come in through the insertNew methods with read status
 * NEW or isRead 0. Listing articles or editorials moves NEW rows of category 1 to UNREAD, and
 * opening one moves it to READ, so the unread counters only count items that have already been
 * listed once. A test goes from not-started to seen, then gets a status and timer from
 * changeTestStatusAndTimespan, and its answers and question position are saved as the user works
 * through it.
 */
package com.minomex.toppers.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.minomex.toppers.model.ArticlesModel;
import com.minomex.toppers.model.CategoryModel;
import com.minomex.toppers.model.EditorialsModel;
import com.minomex.toppers.model.RefreshArticleModel;
import com.minomex.toppers.model.RefreshEditorialsModel;
import com.minomex.toppers.model.RefreshPDFModel;
import com.minomex.toppers.model.RefreshTestModel;
import com.minomex.toppers.model.Test;
import com.minomex.toppers.utils.Constants;

import java.util.ArrayList;

/**
 * Builds on DataBaseClass, which must have opened mDb before any method here runs, because no
 * method checks the handle first.
 */
public class DatabaseOperations extends DataBaseClass {

    /**
     * Log tag taken from the class's simple name, so it still matches if the class is renamed.
     */
    private static final String TAG = DatabaseOperations.class.getSimpleName();


    public DatabaseOperations(Context context) {
        super(context);
    }

    /**
     * The boolean from mDb.isOpen() is dropped, so this call only touches the handle and tells the
     * caller nothing.
     */
    public void isOpen(){
        mDb.isOpen();
    }
    /////// TEST METHODS
    public void updateTestReadStatus(String testId) {

        // Moves a test from not-started to seen. The where clause also requires the current status
        // to be not-started, so a test that is already seen or submitted keeps its status. Calling
        // it twice changes nothing the second time, and the affected-row count goes only to the
        // log.
        ContentValues editData = new ContentValues();
        editData.put("is_test_solved", Constants.TestStatusSEEN);
        int rowsAffectedPass = mDb.update("test", editData, "id=" + testId + " AND is_test_solved =  '" + Constants.TestStatusNotStarted + "'", null);
        Log.d(TAG, "inside updateQuestionReadStatus : result " + rowsAffectedPass + " categoryId" + testId);
    }

    //==========================================PDF

    public void updatePDFReadStatus(int pdfId) {

        // Sets isRead to 1, the same flag that getReadPDFCount counts. An id with no matching row
        // updates nothing and raises no error.
        ContentValues editData = new ContentValues();
        editData.put("isRead", 1);
        mDb.update("pdfs", editData, "id=" + pdfId, null);
    }

    /**
     * Passing -1 for month or year lists category 1 instead of a month, and -1 for limit returns
     * every row unordered. Any exception is printed and the list built so far is returned, so a
     * failing query gives an empty or partial list rather than an error.
     */
    public ArrayList<ArticlesModel> fetchAllArticles(int month, int year, int limit) {
        ArrayList<ArticlesModel> articleInfoArrayList = new ArrayList<ArticlesModel>();
        ArticlesModel articlesModel;

        try {
            // The category is fixed to "1" and is used only for the NEW-to-UNREAD step below. When
            // a month and year are given, the query itself does not filter on category.
            String category = "1";

            // Mark new articles of the category as unread
            updateArticleReadStatus(category);

            String articleQuery = "";
            // Both month and year must be set for the month filter. If only one is -1, the method
            // falls back to category 1.
            if (month != -1 && year != -1) {
                articleQuery = "select * from article where (art_month = " + month + " and art_year = " + year + ")";
            } else {
                articleQuery = "select * from article where (art_category = 1)";
            }

            if (limit != -1) {
                // Appended straight after the closing parenthesis. With month 3, the given year
                // and limit 5, the query reads "...(art_month = 3 and art_year = <year>)order by
                // ID DESC LIMIT 5", which SQLite still parses, and it returns the five highest
                // IDs.
                articleQuery += "order by ID DESC LIMIT " + limit;
            }

            Cursor cursor = mDb.rawQuery(articleQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // This moveToFirst decides whether any rows came back. An empty result skips the loop
            // and leaves the list empty.
            if (cursor.moveToFirst()) {
                do {

                    // Columns are looked up by name on each row. The fields are passed to the
                    // ArticlesModel constructor in the same order for every article reader in this
                    // class.
                    int articleId = cursor.getInt(cursor.getColumnIndex("ID"));
                    String articleTitle = cursor.getString(cursor.getColumnIndex("art_title"));
                    String articleContent = cursor.getString(cursor.getColumnIndex("art_content"));
                    int categoryId = cursor.getInt(cursor.getColumnIndex("art_category"));
                    String articleTimestamp = cursor.getString(cursor.getColumnIndex("art_timestamp"));
                    String readstatus = cursor.getString(cursor.getColumnIndex("art_read_status"));
                    int day = cursor.getInt(cursor.getColumnIndex("art_day"));
                    int month1 = cursor.getInt(cursor.getColumnIndex("art_month"));
                    int year1 = cursor.getInt(cursor.getColumnIndex("art_year"));
                    String creationdate = cursor.getString(cursor.getColumnIndex("art_creation_date"));
                    String image = cursor.getString(cursor.getColumnIndex("art_image"));
                    int time_to_read = cursor.getInt(cursor.getColumnIndex("art_time_to_read"));
                    int isPremium = cursor.getInt(cursor.getColumnIndex("art_is_premium"));

                    articlesModel = new ArticlesModel(articleId, articleTitle, articleContent, categoryId, articleTimestamp, readstatus, day, month1, year1, creationdate, image, time_to_read, isPremium);
                    articleInfoArrayList.add(articlesModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return articleInfoArrayList;
    }

    /**
     * Does the same as fetchAllArticles for the editorial table and its edi_ columns. It has the
     * same -1 sentinels, the same fixed category 1, and the same NEW-to-UNREAD step before
     * reading.
     */
    public ArrayList<EditorialsModel> fetchAllEditorials(int month, int year, int limit) {

        ArrayList<EditorialsModel> articleInfoArrayList = new ArrayList<EditorialsModel>();
        EditorialsModel articlesModel;

        try {
            String category = "1";

            // Mark new editorials of the category as unread
            updateEditorialReadStatus(category);

            String articleQuery = "";
            if (month != -1 && year != -1) {
                articleQuery = "select * from editorial where (edi_month = " + month + " and edi_year = " + year + ")";
            } else {
                articleQuery = "select * from editorial where (edi_category = 1)";
            }

            if (limit != -1) {
                // As with articles, "order by" follows the closing parenthesis directly. For
                // example, limit 3 keeps the three editorials with the highest IDs.
                articleQuery += "order by ID DESC LIMIT " + limit;
            }

            Cursor cursor = mDb.rawQuery(articleQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            if (cursor.moveToFirst()) {
                do {

                    int articleId = cursor.getInt(cursor.getColumnIndex("ID"));
                    String articleTitle = cursor.getString(cursor.getColumnIndex("edi_title"));
                    String articleContent = cursor.getString(cursor.getColumnIndex("edi_content"));
                    int categoryId = cursor.getInt(cursor.getColumnIndex("edi_category"));
                    String articleTimestamp = cursor.getString(cursor.getColumnIndex("edi_timestamp"));
                    String isArticleRead = cursor.getString(cursor.getColumnIndex("edi_read_status"));
                    int day = cursor.getInt(cursor.getColumnIndex("edi_day"));
                    int month1 = cursor.getInt(cursor.getColumnIndex("edi_month"));
                    int year1 = cursor.getInt(cursor.getColumnIndex("edi_year"));
                    String creationdate = cursor.getString(cursor.getColumnIndex("edi_creation_date"));
                    String image = cursor.getString(cursor.getColumnIndex("edi_image"));
                    int time_to_read = cursor.getInt(cursor.getColumnIndex("edi_time_to_read"));
                    int isPremium = cursor.getInt(cursor.getColumnIndex("edi_is_premium"));

                    articlesModel = new EditorialsModel(articleId, articleTitle, articleContent, categoryId, articleTimestamp, isArticleRead, day, month1, year1, creationdate, image, time_to_read, isPremium);
                    articleInfoArrayList.add(articlesModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleInfoArrayList;
    }

    /**
     * Matches the keyword anywhere in art_content only, not in the title. The keyword is bound as
     * a parameter and wrapped in %, so "tax" becomes "%tax%". Any % or _ typed by the user still
     * acts as a LIKE wildcard, and SQLite's LIKE ignores case for ASCII letters. Search does not
     * change read status.
     */
    public ArrayList<ArticlesModel> searchArticles(String keyword) {

        ArrayList<ArticlesModel> articleInfoArrayList = new ArrayList<ArticlesModel>();
        ArticlesModel articleInfo;

        try {
            String articleQuery = "select * from article where art_content LIKE ?";


            Cursor cursor = mDb.rawQuery(articleQuery, new String[]{"%" + keyword + "%"});
            if (cursor != null) {
                cursor.moveToFirst();
            }
            if (cursor.moveToFirst()) {
                do {

                    int articleId = cursor.getInt(cursor.getColumnIndex("ID"));
                    String articleTitle = cursor.getString(cursor.getColumnIndex("art_title"));
                    String articleContent = cursor.getString(cursor.getColumnIndex("art_content"));
                    int categoryId = cursor.getInt(cursor.getColumnIndex("art_category"));
                    String articleTimestamp = cursor.getString(cursor.getColumnIndex("art_timestamp"));
                    String isArticleRead = cursor.getString(cursor.getColumnIndex("art_read_status"));
                    int day = cursor.getInt(cursor.getColumnIndex("art_day"));
                    int month = cursor.getInt(cursor.getColumnIndex("art_month"));
                    int year = cursor.getInt(cursor.getColumnIndex("art_year"));
                    String creationdate = cursor.getString(cursor.getColumnIndex("art_creation_date"));
                    String image = cursor.getString(cursor.getColumnIndex("art_image"));
                    int time_to_read = cursor.getInt(cursor.getColumnIndex("art_time_to_read"));
                    int isPremium = cursor.getInt(cursor.getColumnIndex("art_is_premium"));

                    articleInfo = new ArticlesModel(articleId, articleTitle, articleContent, categoryId, articleTimestamp, isArticleRead, day, month, year, creationdate, image, time_to_read, isPremium);
                    articleInfoArrayList.add(articleInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleInfoArrayList;
    }

    /**
     * Unlike the article readers, this has no try/catch, so a database error reaches the caller. A
     * limit of -1 returns every PDF in table order. Any other limit returns that many rows with
     * the highest id.
     */
    public ArrayList<RefreshPDFModel.PDFItem> fetchPDFs(int limit) {

        ArrayList<RefreshPDFModel.PDFItem> pdfInfoArrayList = new ArrayList<RefreshPDFModel.PDFItem>();
        RefreshPDFModel.PDFItem pdfInfo;

        String pdfQuery = "";
        if (limit != -1) {
            pdfQuery = "select * from pdfs order by id DESC limit " + limit;
        } else {
            pdfQuery = "select * from pdfs";
        }

        Cursor cursor = mDb.rawQuery(pdfQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor.moveToFirst()) {
            do {

                int pdfId = cursor.getInt(cursor.getColumnIndex("id"));
                String pdfTitle = cursor.getString(cursor.getColumnIndex(Constants.PDF_TABLE_TITLE));
                String pdfMobileUrl = cursor.getString(cursor.getColumnIndex("mobileContent"));
                String pdfPrintUrl = cursor.getString(cursor.getColumnIndex("printContent"));
                String pdfThumbnail = cursor.getString(cursor.getColumnIndex("image"));
                // isRead is 0 for PDFs inserted by insertNewPdfs until updatePDFReadStatus sets it
                // to 1.
                int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));


                // PDFItem is an inner class of RefreshPDFModel, so each row needs an enclosing
                // RefreshPDFModel instance before the item can be created.
                RefreshPDFModel refreshPDFModel = new RefreshPDFModel();
                pdfInfo = refreshPDFModel.new PDFItem();
                pdfInfo.setId(pdfId);
                pdfInfo.setTitle(pdfTitle);
                pdfInfo.setMobileUrl(pdfMobileUrl);
                pdfInfo.setPrintUrl(pdfPrintUrl);
                pdfInfo.setThumbnail(pdfThumbnail);
                pdfInfo.setIsRead(isRead);

                pdfInfoArrayList.add(pdfInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pdfInfoArrayList;
    }

    //----------------------------ARTICLE DETAILS--------------------------------------------------------------------------------------------------
    public ArticlesModel fetchArticleInfo(String articleId) {

        ArticlesModel article = null;
        // The ID is joined into the SQL as it is, so it must be a bare numeric string. Text with
        // quotes or spaces would change or break the statement.
        String articleQuery = "select * from article where ID = " + articleId;
        Cursor cursor = mDb.rawQuery(articleQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String articleTitle = cursor.getString(cursor.getColumnIndex("art_title"));
                String articleContent = cursor.getString(cursor.getColumnIndex("art_content"));
                int categoryId = cursor.getInt(cursor.getColumnIndex("art_category"));
                String articleTimestamp = cursor.getString(cursor.getColumnIndex("art_timestamp"));
                String isArticleRead = cursor.getString(cursor.getColumnIndex("art_read_status"));
                int day = cursor.getInt(cursor.getColumnIndex("art_day"));
                int month = cursor.getInt(cursor.getColumnIndex("art_month"));
                int year = cursor.getInt(cursor.getColumnIndex("art_year"));
                String creationdate = cursor.getString(cursor.getColumnIndex("art_creation_date"));
                String image = cursor.getString(cursor.getColumnIndex("art_image"));
                int time_to_read = cursor.getInt(cursor.getColumnIndex("art_time_to_read"));
                int isPremium = cursor.getInt(cursor.getColumnIndex("art_is_premium"));


                article = new ArticlesModel(id, articleTitle, articleContent, categoryId, articleTimestamp, isArticleRead, day, month, year, creationdate, image, time_to_read, isPremium);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return article;
    }

    public EditorialsModel fetchEditorialInfo(String editorialId) {

        EditorialsModel article = null;
        String articleQuery = "select * from editorial where ID = " + editorialId;
        Cursor cursor = mDb.rawQuery(articleQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String articleTitle = cursor.getString(cursor.getColumnIndex("edi_title"));
                String articleContent = cursor.getString(cursor.getColumnIndex("edi_content"));
                int categoryId = cursor.getInt(cursor.getColumnIndex("edi_category"));
                String articleTimestamp = cursor.getString(cursor.getColumnIndex("edi_timestamp"));
                String isArticleRead = cursor.getString(cursor.getColumnIndex("edi_read_status"));
                int day = cursor.getInt(cursor.getColumnIndex("edi_day"));
                int month = cursor.getInt(cursor.getColumnIndex("edi_month"));
                int year = cursor.getInt(cursor.getColumnIndex("edi_year"));
                String creationdate = cursor.getString(cursor.getColumnIndex("edi_creation_date"));
                String image = cursor.getString(cursor.getColumnIndex("edi_image"));
                int time_to_read = cursor.getInt(cursor.getColumnIndex("edi_time_to_read"));
                int isPremium = cursor.getInt(cursor.getColumnIndex("edi_is_premium"));


                article = new EditorialsModel(id, articleTitle, articleContent, categoryId, articleTimestamp, isArticleRead, day, month, year, creationdate, image, time_to_read, isPremium);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return article;
    }


    /**
     * Reads every category as an id and title pair, in table order. The title column name comes
     * from Constants.CATEGORY_TABLE_TITLE, so it must match that table's schema.
     */
    public ArrayList<CategoryModel> fetchCategories() {

        ArrayList<CategoryModel> categories = new ArrayList<CategoryModel>();
        String articleQuery = "select * from categories";
        Cursor cursor = mDb.rawQuery(articleQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String title = cursor.getString(cursor.getColumnIndex(Constants.CATEGORY_TABLE_TITLE));

                CategoryModel category = new CategoryModel();
                category.setId(id);
                category.setTitle(title);

                categories.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return categories;
    }

    // Fetch Favorite Articles
    public ArrayList<ArticlesModel> fetchFavoriteArticles() {

        ArrayList<ArticlesModel> articlesModels = new ArrayList<ArticlesModel>();

        String query = "select * from article where (art_is_favorite = 1)";
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String articleTitle = cursor.getString(cursor.getColumnIndex("art_title"));
                String articleContent = cursor.getString(cursor.getColumnIndex("art_content"));
                int categoryId = cursor.getInt(cursor.getColumnIndex("art_category"));
                String articleTimestamp = cursor.getString(cursor.getColumnIndex("art_timestamp"));
                String isArticleRead = cursor.getString(cursor.getColumnIndex("art_read_status"));
                int day = cursor.getInt(cursor.getColumnIndex("art_day"));
                int month = cursor.getInt(cursor.getColumnIndex("art_month"));
                int year = cursor.getInt(cursor.getColumnIndex("art_year"));
                String creationdate = cursor.getString(cursor.getColumnIndex("art_creation_date"));
                String image = cursor.getString(cursor.getColumnIndex("art_image"));
                int time_to_read = cursor.getInt(cursor.getColumnIndex("art_time_to_read"));
                int isPremium = cursor.getInt(cursor.getColumnIndex("art_is_premium"));


                ArticlesModel article = new ArticlesModel(id, articleTitle, articleContent, categoryId, articleTimestamp, isArticleRead, day, month, year, creationdate, image, time_to_read, isPremium);
                articlesModels.add(article);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return articlesModels;
    }

    /**
     * Reads art_is_favorite for the given ID. If no row matches, isFavorite stays 0 and the result
     * is false. Only the value 1 counts as favourite, so any other stored number also gives false.
     */
    public Boolean isArticleFavorite(String articleId) {

        int isFavorite = 0;
        String query = "select * from article where (ID = " + articleId + ")";
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.moveToFirst()) {
            do {
                isFavorite = cursor.getInt(cursor.getColumnIndex("art_is_favorite"));
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (isFavorite == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves every NEW article in the category to UNREAD, leaving READ and UNREAD rows alone.
     * Errors are printed and swallowed, so the fetch that calls it goes on with its query even if
     * this update fails.
     */
    public void updateArticleReadStatus(String categoryId) {

        try {
            ContentValues data = new ContentValues();
            data.put("art_read_status", Constants.ReadStatus.UNREAD.name());

            // The category is joined unquoted and the status is quoted. For category "1" the
            // clause becomes art_category=1 AND art_read_status = 'NEW', using the enum's name()
            // text.
            int rowsAffectedPass = mDb.update("article", data, "art_category=" + categoryId + " AND art_read_status =  '" + Constants.ReadStatus.NEW.name() + "'", null);
            Log.d(TAG, "inside updateArticleReadStatus : result " + rowsAffectedPass + " categoryId" + categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Editorial version of updateArticleReadStatus, moving NEW to UNREAD in edi_read_status for
     * one category.
     */
    public void updateEditorialReadStatus(String categoryId) {

        try {
            ContentValues data = new ContentValues();
            data.put("edi_read_status", Constants.ReadStatus.UNREAD.name());

            int rowsAffectedPass = mDb.update("editorial", data, "edi_category=" + categoryId + " AND edi_read_status =  '" + Constants.ReadStatus.NEW.name() + "'", null);
            Log.d(TAG, "inside updateEditorialReadStatus : result " + rowsAffectedPass + " categoryId" + categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks an article as favourite. Setting a row that is already 1 leaves it at 1, and an
     * unknown ID updates no rows.
     */
    public void updateArticleFavoriteStatus(String articleId) {

        ContentValues data = new ContentValues();
        data.put("art_is_favorite", 1);

        int rowsAffected = mDb.update("article", data, "ID=" + articleId, null);
        Log.d(TAG, "inside updateArticleReadStatus : result " + rowsAffected + " categoryId" + articleId);
    }

    /**
     * Clears the favourite flag written by updateArticleFavoriteStatus, which removes the article
     * from fetchFavoriteArticles.
     */
    public void removeArticleFavoriteStatus(String articleId) {

        ContentValues data = new ContentValues();
        data.put("art_is_favorite", 0);

        int rowsAffected = mDb.update("article", data, "ID=" + articleId, null);
        Log.d(TAG, "inside updateArticleReadStatus : result " + rowsAffected + " categoryId" + articleId);
    }

    /**
     * The editorial's own favourite flag, read like isArticleFavorite: a missing editorial reads as
     * not favorite.
     */
    public Boolean isEditorialFavorite(String editorialId) {
        Cursor cursor = mDb.query("editorial", new String[]{"edi_is_favorite"}, "ID = ?", new String[]{editorialId},
                null, null, null);
        // The && stops before getInt when moveToFirst finds no row, so a missing editorial returns
        // false instead of reading from an empty cursor.
        boolean isFavorite = cursor.moveToFirst() && cursor.getInt(0) == 1;
        cursor.close();
        return isFavorite;
    }

    public void updateEditorialFavoriteStatus(String editorialId) {
        setEditorialFavoriteStatus(editorialId, 1);
    }

    public void removeEditorialFavoriteStatus(String editorialId) {
        setEditorialFavoriteStatus(editorialId, 0);
    }

    /**
     * The single writer for edi_is_favorite, used by both update and remove. The ID is passed as a
     * bound argument, so any string is matched literally.
     */
    private void setEditorialFavoriteStatus(String editorialId, int isFavorite) {
        ContentValues data = new ContentValues();
        data.put("edi_is_favorite", isFavorite);
        mDb.update("editorial", data, "ID = ?", new String[]{editorialId});
    }

    /**
     * Sets the article to READ whatever its earlier status. After this it drops out of
     * getUnreadArticles and counts in getReadArticleCount.
     */
    public void MarkArticleRead(String articleId) {

        ContentValues data = new ContentValues();
        data.put("art_read_status", Constants.ReadStatus.READ.name());
        int rowsAffected = mDb.update("article", data, "ID=" + articleId, null);
        Log.d(TAG, "inside MarkArticleRead : result " + rowsAffected + " articleId" + articleId);
    }

    /**
     * Sets the editorial to READ, which moves it from getUnreadEditorials into
     * getReadEditorialCount.
     */
    public void MarkEditorialRead(String editorialId) {
        ContentValues data = new ContentValues();
        data.put("edi_read_status", Constants.ReadStatus.READ.name());

        int rowsAffected = mDb.update("editorial", data, "ID=" + editorialId, null);
        Log.d(TAG, "inside MarkArticleRead : result " + rowsAffected + " articleId" + editorialId);
    }

    /**
     * CAST makes the comparison numeric even when ids are stored as text. Over ids '9' and '10', a
     * plain text MAX would give '9', but the cast gives 10. On an empty table MAX returns one row
     * holding NULL, which becomes 0.
     */
    public int getMaxId(String tableName) {
        int maxId = 0;
        // The table name is joined into the SQL, so it must be a real table name such as "test" or
        // "pdfs".
        String query = "SELECT MAX(CAST(id AS INTEGER)) FROM " + tableName;

        Log.d(TAG, "inside getMaxId : query " + query);

        Cursor c = mDb.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                String maxIdText = c.getString(0);
                maxId = maxIdText != null ? Integer.parseInt(maxIdText) : 0;
            } while (c.moveToNext());
        }
        return maxId;
    }

    /**
     * Inserts the first length entries of the response's editorial list. A length larger than the
     * list throws IndexOutOfBoundsException, which the generic catch prints, so the rows before it
     * stay inserted. The method returns false on every path, so callers cannot tell success from
     * the result.
     */
    public boolean insertNewEditorials(RefreshEditorialsModel response, int length) {

        try {
            for (int i = 0; i < length; i++) {


                ContentValues contentValues = new ContentValues();

                contentValues.put("edi_title", response.getEditorials().getResult().get(i).getTitle());
                contentValues.put("edi_content", response.getEditorials().getResult().get(i).getContent());
                // Every editorial goes into category 1 as NEW with no favourite flag, which is the
                // state that fetchAllEditorials and updateEditorialReadStatus expect.
                contentValues.put("edi_category", "1");
                contentValues.put("edi_read_status", Constants.ReadStatus.NEW.name());
                contentValues.put("edi_creation_date", response.getEditorials().getResult().get(i).getDate());
                contentValues.put("edi_day", response.getEditorials().getResult().get(i).getDay());
                contentValues.put("edi_month", response.getEditorials().getResult().get(i).getMonth());
                contentValues.put("edi_year", response.getEditorials().getResult().get(i).getYear());
                contentValues.put("edi_image", response.getEditorials().getResult().get(i).getThumbnail());
                contentValues.put("edi_time_to_read", response.getEditorials().getResult().get(i).getTimeToRead());
                contentValues.put("edi_is_premium", response.getEditorials().getResult().get(i).getIsPremium());
                contentValues.put("edi_is_favorite", 0);


                // Inserting Row
                mDb.insert("editorial", null, contentValues);

            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Inserts up to length entries from the article list as NEW with the favourite flag cleared.
     * Unlike editorials, the category comes from the server item.
     */
    public boolean insertNewArticles(RefreshArticleModel response, int length) {

        try {
            for (int i = 0; i < length; i++) {


                ContentValues contentValues = new ContentValues();

                contentValues.put("art_title", response.getArticles().getResult().get(i).getTitle());
                contentValues.put("art_content", response.getArticles().getResult().get(i).getContent());
                contentValues.put("art_category", response.getArticles().getResult().get(i).getCategory());
                contentValues.put("art_read_status", Constants.ReadStatus.NEW.name());

                contentValues.put("art_creation_date", response.getArticles().getResult().get(i).getDate());
                contentValues.put("art_day", response.getArticles().getResult().get(i).getDay());
                contentValues.put("art_month", response.getArticles().getResult().get(i).getMonth());
                contentValues.put("art_year", response.getArticles().getResult().get(i).getYear());
                contentValues.put("art_image", response.getArticles().getResult().get(i).getThumbnail());
                contentValues.put("art_time_to_read", response.getArticles().getResult().get(i).getTimeToRead());
                contentValues.put("art_is_premium", response.getArticles().getResult().get(i).getIsPremium());
                contentValues.put("art_is_favorite", 0);


                // Inserting Row
                long newId = mDb.insertWithOnConflict("article", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
                // A result of -1 means SQLite ignored the row because of a constraint conflict.
                // The same values are then written over the row whose ID equals the server's id.
                // The update also resets art_read_status to NEW and art_is_favorite to 0, because
                // both are in contentValues.
                if (newId == -1) { // row already exists, update it
                    String serverId = response.getArticles().getResult().get(i).getId();
                    mDb.update("article", contentValues, "ID=?", new String[]{serverId});
                }
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Stores each PDF under the server's id with isRead 0. SQLiteDatabase.insert returns -1
     * instead of throwing when a row is rejected, so a rejected id is skipped quietly and the loop
     * goes on.
     */
    public boolean insertNewPdfs(RefreshPDFModel response, int length) {

        try {
            for (int i = 0; i < length; i++) {


                ContentValues contentValues = new ContentValues();

                contentValues.put("id", response.getPdfs().getResult().get(i).getId());
                contentValues.put(Constants.PDF_TABLE_TITLE, response.getPdfs().getResult().get(i).getTitle());


                contentValues.put("mobileContent", response.getPdfs().getResult().get(i).getMobileUrl());
                contentValues.put("printContent", response.getPdfs().getResult().get(i).getPrintUrl());
                contentValues.put("image", response.getPdfs().getResult().get(i).getThumbnail());
                contentValues.put("isRead", 0);

                // Inserting Row
                mDb.insert("pdfs", null, contentValues);
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Inserts tests under the server's id. The description is set empty and question_state to "0",
     * so a new test starts at its first question.
     */
    public boolean insertNewTests(RefreshTestModel response, int length) {

        try {
            for (int i = 0; i < length; i++) {


                ContentValues contentValues = new ContentValues();

                contentValues.put("id", response.getArticles().getResult().get(i).getId());
                contentValues.put("description", "");
                contentValues.put(Constants.TEST_TABLE_NAME, response.getArticles().getResult().get(i).getTitle());
                // This literal must equal Constants.TestStatusNotStarted. If it does not, new
                // tests are missed by getUnreadTests and cannot be moved to seen by
                // updateTestReadStatus.
                contentValues.put("is_test_solved", "notstarted");
                contentValues.put("category", response.getArticles().getResult().get(i).getCategory());
                contentValues.put("content", response.getArticles().getResult().get(i).getContent());
                contentValues.put("question_state", "0");
                contentValues.put("image", response.getArticles().getResult().get(i).getThumbnail());
                contentValues.put("test_day", response.getArticles().getResult().get(i).getDay());
                contentValues.put("test_month", response.getArticles().getResult().get(i).getMonth());
                contentValues.put("test_year", response.getArticles().getResult().get(i).getYear());
                contentValues.put("is_premium", response.getArticles().getResult().get(i).getIsPremium());
                contentValues.put(Constants.TEST_TABLE_TIME_TO_START, response.getArticles().getResult().get(i).getTimeForStart());
                contentValues.put(Constants.TEST_TABLE_NO_OF_QUESTIONS, response.getArticles().getResult().get(i).getNoOfQuestions());

                // Inserting Row
                mDb.insert("test", null, contentValues);
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Counts rows by reading every column of every matching row and taking the cursor size. The
     * category is compared unquoted, so a row stored as '2' still matches 2 through SQLite type
     * affinity.
     */
    public int getTestsCount(int categoryId) {
        int count = 0;
        String query = "SELECT * FROM test Where category=" + categoryId;
        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts every article in the category whatever its read status. The log labels come from an
     * older name and do not describe this method.
     */
    public int getArticleCount(int categoryId) {
        int count = 0;
        String query = "SELECT * FROM article Where art_category=" + categoryId;

        Log.d(TAG, "inside getQuestionsCount : query " + query);

        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();

        Log.d(TAG, "inside getQuestionsCount : id " + count);

        return count;
    }

    /**
     * Editorial counterpart of getArticleCount, matching on edi_category.
     */
    public int getEditorialCount(int categoryId) {
        int count = 0;
        String query = "SELECT * FROM editorial Where edi_category=" + categoryId;

        Log.d(TAG, "inside getQuestionsCount : query " + query);

        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();

        Log.d(TAG, "inside getQuestionsCount : id " + count);

        return count;
    }

    /**
     * Only checks the row directly before by ID. For ID 10 it looks for 9 and returns 9 if the row
     * exists, otherwise -99. A gap in the IDs therefore ends navigation even if lower IDs exist.
     */
    public int getEditorialPreviousId(int editorialId) {
        int previousId = editorialId - 1;

        String query = "SELECT * FROM editorial Where ID=" + previousId;
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor.getCount() <= 0)
            previousId = -99;
        cursor.close();

        return previousId;
    }

    /**
     * Same check one ID higher. For ID 10 it returns 11 if the editorial exists and -99 otherwise.
     */
    public int getEditorialNextId(int editorialId) {
        int nextId = editorialId + 1;

        String query = "SELECT * FROM editorial Where ID=" + nextId;
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor.getCount() <= 0)
            nextId = -99;
        cursor.close();

        return nextId;
    }

    /**
     * Returns an empty string when ID-1 is absent. When it exists, the title comes from
     * fetchEditorialInfo, which can't be null here because the count was positive.
     */
    public String getEditorialPreviousName(int editorialId) {
        int previousId = editorialId - 1;
        String previousTitle = "";
        String query = "SELECT * FROM editorial Where ID=" + previousId;
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            previousTitle = fetchEditorialInfo(String.valueOf(previousId)).getArticleTitle();
        }
        cursor.close();

        return previousTitle;
    }

    /**
     * Returns the title of the editorial at ID+1, or an empty string when there is none.
     */
    public String getEditorialNextName(int editorialId) {
        int nextId = editorialId + 1;

        String nextTitle = "";
        String query = "SELECT * FROM editorial Where ID=" + nextId;
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            nextTitle = fetchEditorialInfo(String.valueOf(nextId)).getArticleTitle();
        }
        cursor.close();

        return nextTitle;
    }

    /**
     * Article version of getEditorialPreviousId. For ID 1 it looks for 0 and, when no such row
     * exists, returns -99.
     */
    public int getArticlePreviousId(int articleId) {
        int previousId = articleId - 1;

        String query = "SELECT * FROM article Where ID=" + previousId;
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor.getCount() <= 0)
            previousId = -99;
        cursor.close();

        return previousId;
    }

    /**
     * Returns ID+1 when that article exists, or -99 otherwise.
     */
    public int getArticleNextId(int articleId) {
        int nextId = articleId + 1;

        String query = "SELECT * FROM article Where ID=" + nextId;
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor.getCount() <= 0)
            nextId = -99;
        cursor.close();

        return nextId;
    }

    /**
     * Gives an empty string when there is no article at ID-1, and otherwise that article's title.
     */
    public String getArticlePreviousName(int articleId) {
        int previousId = articleId - 1;
        String previousTitle = "";
        String query = "SELECT * FROM article Where ID=" + previousId;
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            previousTitle = fetchArticleInfo(String.valueOf(previousId)).getArticleTitle();
        }
        cursor.close();

        return previousTitle;
    }

    /**
     * Gives an empty string when there is no article at ID+1, and otherwise that article's title.
     */
    public String getArticleNextName(int articleId) {
        int nextId = articleId + 1;

        String nextTitle = "";
        String query = "SELECT * FROM article Where ID=" + nextId;
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            nextTitle = fetchArticleInfo(String.valueOf(nextId)).getArticleTitle();
        }
        cursor.close();

        return nextTitle;
    }





    /**
     * Counts articles in any category whose status is READ, as set by MarkArticleRead.
     */
    public int getReadArticleCount() {
        int count = 0;
        String query = "SELECT * FROM article Where art_read_status='" + Constants.ReadStatus.READ.name() + "'";
        Log.d(TAG, "inside getReadArticleCount : query " + query);

        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();

        Log.d(TAG, "inside getReadArticleCount : id " + count);

        return count;
    }

    /**
     * Counts editorials set to READ by MarkEditorialRead, across all categories.
     */
    public int getReadEditorialCount() {
        int count = 0;
        String query = "SELECT * FROM editorial Where edi_read_status='" + Constants.ReadStatus.READ.name() + "'";
        Log.d(TAG, "inside getReadArticleCount : query " + query);

        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();

        Log.d(TAG, "inside getReadArticleCount : id " + count);

        return count;
    }

    /**
     * Counts PDFs whose isRead flag is 1.
     */
    public int getReadPDFCount() {
        int count = 0;
        String query = "SELECT * FROM pdfs Where isRead=1";
        Log.d(TAG, "inside getReadArticleCount : query " + query);

        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();

        Log.d(TAG, "inside getReadArticleCount : id " + count);

        return count;
    }

    /**
     * Returns twelve counts as strings, where index 0 is month 1 and index 11 is month 12. Each
     * count covers tests of the given year that are still not-started or only seen, so submitted
     * tests are left out. It runs one query per month, so the result always has twelve entries,
     * with "0" for months that have no tests.
     */
    public ArrayList<String> getUnreadTest(int year){

        int unreadItemCount = 0;
        ArrayList<String> months = new ArrayList<>();
 
        for (int i = 0; i < 12 ; i++){
        String query = "SELECT * FROM test Where (" + "  (" + "is_test_solved='" + Constants.TestStatusNotStarted + "'"+ " OR " + "is_test_solved='" + Constants.TestStatusSEEN + "' )"+  " and test_month = " + (i + 1) + " and test_year = " + year + ")";
        Log.d(TAG, "inside getUnreadArticles : query " + query);

        Cursor cursor = mDb.rawQuery(query, null);
        unreadItemCount = cursor.getCount();
        cursor.close();
        // The index i always equals the list's current size, so this add appends.
        months.add(i, String.valueOf(unreadItemCount));

        Log.d(TAG, "inside getUnreadArticles : id " + unreadItemCount);}

        return months;
    }

    /**
     * Counts only not-started tests in the category. Tests that have been seen are excluded here,
     * unlike in getUnreadTest.
     */
    public int getUnreadTests(int categoryId) {
        int count = 0;
        String query = "SELECT * FROM test Where (is_test_solved='" + Constants.TestStatusNotStarted + "'" + "and category=" + categoryId + ")";
        Log.d(TAG, "inside getUnreadQuestionFromCat : query " + query);

        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();

        Log.d(TAG, "inside getUnreadQuestionFromCat : id " + count);

        return count;
    }

    /**
     * Always returns a TestInfo and never null. When no row matches, it is a fresh object whose
     * fields were never set. The id is compared as quoted text, so a row stored as the integer 5
     * still matches '5' through column affinity.
     */
    public Test.TestInfo getTestInfo(int testId) {
        Test.TestInfo testInfo = (new Test()).new TestInfo();
        String query = "select * from  test where  id='" + testId + "'";
        Log.d(TAG, query);
        Cursor cursor = mDb.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.moveToFirst()) {
            do {
                testInfo.setTestId(cursor.getString(cursor.getColumnIndex("id")));

                testInfo.setTestName(cursor.getString(cursor
                        .getColumnIndex(Constants.TEST_TABLE_NAME)));
                testInfo.setTestDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                testInfo.setTextbook_id(cursor
                        .getString(cursor
                                .getColumnIndex("category")));
                // time_for_start and no_of_questions are read by literal name, while
                // insertNewTests writes them through the Constants column names. The two must name
                // the same columns.
                testInfo.setTimeToStartTest(cursor.getInt(cursor
                        .getColumnIndex("time_for_start")));
                testInfo.setTotalNoOfQuestion(cursor.getInt(cursor
                        .getColumnIndex("no_of_questions")));

                testInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                testInfo.setImage(cursor.getString(cursor.getColumnIndex("image")));
                testInfo.setIsPremium(cursor.getInt(cursor.getColumnIndex("is_premium")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return testInfo;
    }

    /**
     * A categoryId of -1 returns tests from all categories. The category column is cast to an
     * integer, so a stored "02" matches 2. For category 2 and limit 10, the SQL ends "where (CAST(
     * category AS INTEGER))=2 order by CAST(id as INTEGER) DESC  limit 10", giving the ten tests
     * with the highest numeric id.
     */
    public ArrayList<Test.TestInfo> fetchTestDetails(int categoryId, int limit) {
        ArrayList<Test.TestInfo> testInfos = new ArrayList<Test.TestInfo>();
        String testQuery = null;
        if (categoryId != -1) {
            testQuery = "select * from  test where (CAST( category AS INTEGER))="
                    + categoryId;
        } else {
            testQuery = "select * from  test";
        }

        // Ordering by the numeric cast puts id 10 before id 9, which a text sort would reverse.
        testQuery = testQuery + " order by CAST(id as INTEGER) DESC ";

        if (limit != -1) {
            testQuery = testQuery + " limit " + limit;
        }
        Log.d(TAG, testQuery);

        Cursor cursor = mDb.rawQuery(testQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.moveToFirst()) {
            do {
                Test.TestInfo testInfo = (new Test()).new TestInfo();

                testInfo.setTestId(cursor.getString(cursor.getColumnIndex("id")));

                testInfo.setTestName(cursor.getString(cursor.getColumnIndex(Constants.TEST_TABLE_NAME)));

                testInfo.setTestDescription(cursor.getString(cursor.getColumnIndex("description")));

                testInfo.setTextbook_id(cursor.getString(cursor.getColumnIndex("category")));

                testInfo.setTimeToStartTest(cursor.getInt(cursor.getColumnIndex("time_for_start")));

                testInfo.setTotalNoOfQuestion(cursor.getInt(cursor.getColumnIndex("no_of_questions")));

                testInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                testInfo.setImage(cursor.getString(cursor.getColumnIndex("image")));
                testInfo.setIsPremium(cursor.getInt(cursor.getColumnIndex("is_premium")));

                testInfos.add(testInfo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return testInfos;
    }

    /**
     * Lists tests in one category for a given month and year, with the highest numeric id first
     * and no limit. The categoryId string is joined unquoted, so it must be numeric text.
     */
    public ArrayList<Test.TestInfo> sortTestDetails(String categoryId, int year, int month) {
        ArrayList<Test.TestInfo> testInfos = new ArrayList<Test.TestInfo>();

        String testQuery = "select * from  test where( (CAST( category AS INTEGER))="
                + categoryId + " and test_month = " + month + " and test_year = " + year + ")";

        testQuery = testQuery + " order by CAST(id as INTEGER) DESC ";

        Log.d(TAG, testQuery);

        Cursor cursor = mDb.rawQuery(testQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor.moveToFirst()) {
            do {
                Test.TestInfo testInfo = (new Test()).new TestInfo();

                testInfo.setTestId(cursor.getString(cursor.getColumnIndex("id")));

                testInfo.setTestName(cursor.getString(cursor.getColumnIndex(Constants.TEST_TABLE_NAME)));

                testInfo.setTestDescription(cursor.getString(cursor.getColumnIndex("description")));

                testInfo.setTextbook_id(cursor.getString(cursor.getColumnIndex("category")));

                testInfo.setTimeToStartTest(cursor.getInt(cursor.getColumnIndex("time_for_start")));

                testInfo.setTotalNoOfQuestion(cursor.getInt(cursor.getColumnIndex("no_of_questions")));

                testInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                testInfo.setImage(cursor.getString(cursor.getColumnIndex("image")));
                testInfo.setIsPremium(cursor.getInt(cursor.getColumnIndex("is_premium")));

                testInfos.add(testInfo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return testInfos;
    }

    // uses test id in test table to return the state of test in is_test_solved in test table
    public String checkTestState(String testId) {
        // Returns an empty string when no test has this id, so an empty result means the test was
        // not found, not a status.
        String testState = "";
        String testQuery = "select is_test_solved from test where (CAST(id AS INTEGER))="
                + testId;
        Log.d(TAG, "testQuery" + testQuery);

        Cursor cursor = mDb.rawQuery(testQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Only is_test_solved is selected, so column 0 is the status. If several rows
                // share the numeric id, the last one read wins.
                testState = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return testState;

    }

    /**
     * Writes the status and the used timer in one statement. The status is quoted but the timespan
     * is not, so the timespan must be a plain SQL number such as 125. Text there would be read as
     * a column name and make the statement fail. The count from getSubmittedTest is not used here.
     */
    public void changeTestStatusAndTimespan(String testId, String status, String timespan) {
        String testQuery = "update test set is_test_solved='" + status + "',used_timer=" + timespan + " where id='" + testId + "'";
        Log.d(TAG, "testQuery" + testQuery);

        mDb.execSQL(testQuery);
        getSubmittedTest();
    }

    /**
     * Counts every row of the named table. An unknown table name makes rawQuery throw.
     */
    public int getTotalRowCount(String tableName) {

        String testQuery = "select * from " + tableName;
        Cursor cursor = mDb.rawQuery(testQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts tests whose status equals Constants.TestStatusSubmited, across all categories.
     */
    public int getSubmittedTest() {
        int count = 0;
        String query = "SELECT * FROM test Where is_test_solved='" + Constants.TestStatusSubmited + "'";

        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();


        return count;
    }

    /**
     * Submitted tests in one category, comparing the category by numeric cast as fetchTestDetails
     * does.
     */
    public int getSubmittedTestInCategory(String category) {
        int count = 0;
        String query = "SELECT * FROM test Where (is_test_solved='" + Constants.TestStatusSubmited + "' AND (CAST( category AS INTEGER))="
                + category + ")";

        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();


        return count;
    }

    /**
     * Fills only the timer and question state needed to resume a paused test, leaving the other
     * TestInfo fields unset. A missing id returns an empty TestInfo.
     */
    public Test.TestInfo getPausedTestMetaData(String testId) {
        String testQuery = "select * from test where (CAST(id AS INTEGER))="
                + testId;
        Log.d(TAG, "testQuery" + testQuery);

        Cursor cursor = mDb.rawQuery(testQuery, null);
        Test.TestInfo testInfo = (new Test()).new TestInfo();
        if (cursor.moveToFirst()) {
            do {
                //get spent time span and question state
                testInfo.setTestTimer(cursor.getString(cursor
                        .getColumnIndex("used_timer")));
                testInfo.setTestQuestionState(cursor.getString(cursor
                        .getColumnIndex("question_state")));

            } while (cursor.moveToNext());

        }

        cursor.close();

        return testInfo;
    }

    /**
     * Returns a TestInfo holding only time_for_start, read from the test row. The result has no
     * other fields set.
     */
    public Test.TestInfo getTestEndTime(String testId) {
        String testQuery = "select * from test where (CAST(id AS INTEGER))="
                + testId;
        Log.d(TAG, "testQuery" + testQuery);

        Cursor cursor = mDb.rawQuery(testQuery, null);
        Test.TestInfo testInfo = (new Test()).new TestInfo();
        if (cursor.moveToFirst()) {
            do {
                //get the test's start time
                testInfo.setTimeToStartTest(cursor.getInt(cursor
                        .getColumnIndex("time_for_start")));

            } while (cursor.moveToNext());

        }

        cursor.close();
        return testInfo;
    }

    /**
     * Stores the test's questions, with the answers and review marks given so far, as its content.
     */
    public void updateTestContent(String testId, String content) {
        ContentValues data = new ContentValues();
        data.put("content", content);
        // The content string replaces the stored questions whole, so the caller must pass the full
        // set each time. A partial string would lose the rest.
        mDb.update("test", data, "id = ?", new String[]{testId});
    }

    /**
     * Saves which question the user is on. The next getPausedTestMetaData reads it back as
     * question_state. Matching by numeric cast lets a testId of "7" find a row stored as '07'.
     */
    public void updateTestQuestionState(String testId, int questionState) {
        String testQuery = "update test set question_state=" + questionState + " where (CAST(id AS INTEGER))=" + testId;
        Log.d(TAG, "testQuery" + testQuery);

        mDb.execSQL(testQuery);
    }

    /**
     * Counts only UNREAD articles of category 1 in that month. Articles still NEW, which are
     * inserted but not yet listed by fetchAllArticles, are not included, and neither are READ
     * ones.
     */
    public int getUnreadArticles(int month, int year) {
        int count = 0;
        String query = "SELECT * FROM article Where (art_read_status='" + Constants.ReadStatus.UNREAD.name() + "' and art_category= 1 " +
                " and art_month = " + month + " and art_year = " + year + ")";
        Log.d(TAG, "inside getUnreadArticles : query " + query);
        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Counts only UNREAD editorials of category 1 in that month, so NEW and READ editorials are
     * excluded, as in getUnreadArticles.
     */
    public int getUnreadEditorials(int month, int year) {
        int count = 0;
        String query = "SELECT * FROM editorial Where (edi_read_status='" + Constants.ReadStatus.UNREAD.name() + "' and edi_category= 1 " +
                " and edi_month = " + month + " and edi_year = " + year + ")";
        Log.d(TAG, "inside getUnreadArticles : query " + query);
        Cursor cursor = mDb.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }
}
