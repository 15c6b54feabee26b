/*
 * Offers ways to share the app. Four buttons each send a fixed share text to one named messaging
 * app, and one opens the system chooser for the same text. A layout row starts a background task
 * that calls EasyPadhaiUtils.extractApk and then sends a .apk file through Bluetooth. onCreate
 * assigns the view fields before calling initClickListeners, whose listeners read them. The four
 * app buttons differ only in the target package and in the toast shown when that app cannot take
 * the intent.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minomex.toppers.R;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.tasomaniac.android.widget.ContentLoadingProgressDialog;

import java.io.File;

public class ShareAppActivity extends AppCompatActivity {
    private static final  String TAG = ShareAppActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private TextView mTvFacebook, mTvTwitter, mTvWhatsapp, mTvTelegram, mTvShare;
    private LinearLayout mLLBluetooth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLLBluetooth = (LinearLayout) findViewById(R.id.lloptiona);
        mTvFacebook = (TextView) findViewById(R.id.tv_facebook);
        mTvTwitter = (TextView) findViewById(R.id.tv_twitter);
        mTvWhatsapp = (TextView) findViewById(R.id.tv_whatsapp);
        mTvTelegram = (TextView) findViewById(R.id.tv_telegram);
        mTvShare = (TextView) findViewById(R.id.tv_share);

        // Listeners are attached only after every view field is assigned, since they read those
        // fields.
        initClickListeners();
    }

    private void initClickListeners() {
        // Each click starts a new LoadApk task, and each task has its own progress dialog.
        mLLBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLLBluetooth.setAnimation(Constants.clickEffect);
                new LoadApk().execute();
            }
        });

        mTvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setPackage restricts the send to that one app. When no matching activity exists,
                // startActivity throws, and the catch shows a toast instead of letting the
                // exception escape.
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_body));
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ShareAppActivity.this, "Facebook is not installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        mTvTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
                    tweetIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_body));
                    tweetIntent.setType("text/plain");
                    tweetIntent.setPackage("com.twitter.android");
                    startActivity(tweetIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ShareAppActivity.this, "Twitter is not installed", Toast.LENGTH_LONG).show();
                }

            }
        });

        mTvWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_body));
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ShareAppActivity.this, "WhatsApp is not installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        mTvTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_body));
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage("org.telegram.messenger");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ShareAppActivity.this, "Telegram is not installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Unlike the buttons above, this one pins no package: the system chooser lists every app
        // that accepts plain text.
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_body));

                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }

    // Extracts the app's APK in the background, then offers it for sharing over Bluetooth.
    class LoadApk extends AsyncTask<Void, Void, Void> {
        /**
         * Created along with the task inside the click handler, so each run gets a fresh dialog
         * tied to this activity.
         */
        ContentLoadingProgressDialog progressBar = new ContentLoadingProgressDialog(ShareAppActivity.this);
        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread. Its result is not returned; onPostExecute finds the file by
            // path afterwards.
            EasyPadhaiUtils.extractApk(ShareAppActivity.this);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts, so the dialog is showing while
            // extraction works.
            progressBar.message("Please Wait ...");
            progressBar.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Back on the UI thread, the dialog is closed before the chooser opens.
            progressBar.dismiss();
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The path is the external storage root, then SHARE_STUDY_MPSC, then the app_name
            // string plus .apk. It has to name the file that extractApk produces, because nothing
            // here checks that the file exists.
            File appDir = new File(Environment.getExternalStorageDirectory() + "/" + "SHARE_STUDY_MPSC" + "/" + getResources().getString(R.string.app_name)+".apk");
            intent.setType("text/plain");
            // Pins the send to the Bluetooth package, with the file attached as EXTRA_STREAM.
            intent.setPackage("com.android.bluetooth");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(appDir));
            startActivity(Intent.createChooser(intent, "Share file"));
        }
    }
}
