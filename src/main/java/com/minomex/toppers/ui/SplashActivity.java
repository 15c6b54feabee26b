/*
 * Shows a splash screen, resets stored preferences when the saved app version no longer matches
 * the installed one, and prepares the bundled database. It then waits two seconds in the
 * background and sends the user on. onCreate builds the shared-preference wrapper first, because
 * checkIfApplicationUpdated and the loader's onPostExecute both read it. A stored non-empty
 * "user_email" sends the user to PermissionActivity with an auto-refresh flag; otherwise the user
 * goes to SignupAndLoginActivity.
 */
package com.minomex.toppers.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.db.AssetDatabaseOpenHelper;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

public class SplashActivity extends Activity {
    private EasyPadhaiSharedPreferance mSharedPref;

    /**
     * Compares the stored "app_version" with the installed versionName. A missing value or the
     * literal "4.2" is overwritten with the current version and nothing is cleared. Any other
     * stored value that differs wipes every preference through clearSharedPref; for example,
     * "5.0" stored while "5.1" is installed; the current version is then stored again.
     */
    private void checkIfApplicationUpdated() {
        String version = mSharedPref.getString("app_version");

        if (version == null || version.equals("4.2")) {
            mSharedPref.addString("app_version", getAppVersion());
        } else {
            if (!TextUtils.equals(version, getAppVersion())) {
                mSharedPref.clearSharedPref();
                mSharedPref.addString("app_version", getAppVersion());
            }
        }
    }

    /**
     * Reads this package's versionName from PackageManager, and returns "1.0" only when the lookup
     * throws NameNotFoundException.
     */
    public String getAppVersion() {
        String result = "1.0";
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            result = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        mSharedPref = new EasyPadhaiSharedPreferance(SplashActivity.this);

        String version = mSharedPref.getString("app_version");

        // The update check runs only when a version is already stored and it is not "9". On a
        // first launch with nothing stored, this method writes no version.
        if(version != null && !TextUtils.equals(version,"9")){
            checkIfApplicationUpdated();
        }

        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText(Html.fromHtml("MPSC Toppers&#153;"));
        Typeface eczar = Typeface.createFromAsset(getAssets(), "fonts/S03400F0.TTF");
        tvAppTitle.setTypeface(eczar);
        AssetDatabaseOpenHelper assetDatabaseOpenHelper = new AssetDatabaseOpenHelper(SplashActivity.this, null, 1);
        assetDatabaseOpenHelper.initialise();

        // The loader only sleeps; navigation happens later in onPostExecute, on the UI thread.
        new MyLoader().execute();

        // Stores the default as the string "true" only when no value exists, so an earlier user
        // choice is kept unless the preferences were just cleared.
        if(mSharedPref.getString("sound_enable")==null){
            mSharedPref.addString("sound_enable",String.valueOf(true));
        }

    }

    class MyLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Both branches finish the splash, so pressing back from the next screen does not
            // return here.
            if(mSharedPref.getString("user_email")!=null && !TextUtils.equals(mSharedPref.getString("user_email"),"")){
                Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
                intent.putExtra("do_auto_fresh",true);
                startActivity(intent);
                SplashActivity.this.finish();
            }else{
                Intent intent = new Intent(SplashActivity.this, SignupAndLoginActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();
            }


        }

    }
}
