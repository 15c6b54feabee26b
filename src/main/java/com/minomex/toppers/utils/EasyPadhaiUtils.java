package com.minomex.toppers.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.minomex.toppers.Analytics.GoogleAnalyticsHelper;
import com.minomex.toppers.R;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.ui.ArticleDetailActivity;
import com.minomex.toppers.ui.EditorialDetailActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers shared by the screens: connectivity, analytics, navigation to the detail
 * screens, e-mail validation, the premium expiry check and file housekeeping.
 */
public class EasyPadhaiUtils {

    public static Animation clickEffect = new AlphaAnimation(1F, 0.2F);

    private static GoogleAnalyticsHelper mGoogleAnalyticsHelper = new GoogleAnalyticsHelper();

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void InitGoogleAnalytics(Context context) {
        mGoogleAnalyticsHelper.init(context);
    }

    public static void SendScreenNameGoogleAnalytics(Context context) {
        mGoogleAnalyticsHelper.SendScreenNameGoogleAnalytics(context.getClass().getSimpleName(), context);
    }

    public static void SendEventGoogleAnalytics(String category, String action, String label, Context context) {
        mGoogleAnalyticsHelper.SendEventGoogleAnalytics(context, category, action, label);
    }

    /**
     * Opens the article with its neighbours' ids (-99 for none) and titles, and marks it read.
     * timeTaken is the reading time of the article being left, or null from a list.
     */
    public static void navigateToArticleDetailActivityNextPrevious(Context context, String articleId, String timeTaken) {
        int id = Integer.parseInt(articleId);
        DatabaseOperations databaseOperations = new DatabaseOperations(context);
        databaseOperations.open();
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(Constants.EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(Constants.EXTRA_ARTICLE_NEXT_ID, databaseOperations.getArticleNextId(id));
        intent.putExtra(Constants.EXTRA_ARTICLE_PREV_ID, databaseOperations.getArticlePreviousId(id));
        intent.putExtra(Constants.EXTRA_ARTICLE_NEXT_NAME, databaseOperations.getArticleNextName(id));
        intent.putExtra(Constants.EXTRA_ARTICLE_PREV_NAME, databaseOperations.getArticlePreviousName(id));
        databaseOperations.MarkArticleRead(articleId);
        databaseOperations.close();
        startDetail(context, intent);
    }

    /**
     * The editorial counterpart of navigateToArticleDetailActivityNextPrevious, with the same extras.
     */
    public static void navigateToEditorialDetailActivity(Context context, String editorialId, String timeTaken) {
        int id = Integer.parseInt(editorialId);
        DatabaseOperations databaseOperations = new DatabaseOperations(context);
        databaseOperations.open();
        Intent intent = new Intent(context, EditorialDetailActivity.class);
        intent.putExtra(Constants.EXTRA_ARTICLE_ID, editorialId);
        intent.putExtra(Constants.EXTRA_ARTICLE_NEXT_ID, databaseOperations.getEditorialNextId(id));
        intent.putExtra(Constants.EXTRA_ARTICLE_PREV_ID, databaseOperations.getEditorialPreviousId(id));
        intent.putExtra(Constants.EXTRA_ARTICLE_NEXT_NAME, databaseOperations.getEditorialNextName(id));
        intent.putExtra(Constants.EXTRA_ARTICLE_PREV_NAME, databaseOperations.getEditorialPreviousName(id));
        databaseOperations.MarkEditorialRead(editorialId);
        databaseOperations.close();
        startDetail(context, intent);
    }

    private static void startDetail(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Hides the ad view for premium users.
     */
    public static void adDisplayPropertyWhenPremium(Context context, View adView) {
        if (adView != null && "true".equals(new EasyPadhaiSharedPreferance(context).getString("is_user_premium"))) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns premium off once the stored premium_end_date has passed.
     */
    public static void validateUserPremiumStatus(Activity activity) {
        EasyPadhaiSharedPreferance sharedPref = new EasyPadhaiSharedPreferance(activity);
        String endDate = sharedPref.getString("premium_end_date");
        if (endDate == null || !"true".equals(sharedPref.getString("is_user_premium"))) {
            return;
        }
        try {
            Date end = new SimpleDateFormat(activity.getString(R.string.date_format)).parse(endDate);
            if (end.before(new Date())) {
                sharedPref.addString("is_user_premium", "false");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the installed APK to SHARE_STUDY_MPSC/<app name>.apk on external storage.
     */
    public static void extractApk(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + "SHARE_STUDY_MPSC");
        dir.mkdirs();
        File apk = new File(dir, context.getString(R.string.app_name) + ".apk");
        try (InputStream in = new FileInputStream(context.getApplicationInfo().sourceDir);
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the folder that downloaded PDFs are saved in.
     */
    public static void deleteMPSCToppersFolder(Context context) {
        deleteRecursive(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + context.getString(R.string.mpsc_topper_dir_name)));
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
