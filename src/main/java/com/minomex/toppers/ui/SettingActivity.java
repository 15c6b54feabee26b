/*
 * Lets the user pick question and article text sizes and a spinner option, saves each choice as a
 * string in EasyPadhaiSharedPreferance, and redraws an HTML preview after every change. onCreate
 * must run first: it creates the preference store, writes default sizes when none exist, finds the
 * views and wires the listeners. onStart then reads the saved sizes back and replays a click on
 * the matching button. That click marks the button, saves the value again and rebuilds the preview
 * through LoadHtmlData. LoadHtmlData wraps the asset preview.html in a head whose font depends on
 * the spinner value, and sets the WebView's default font size from article_font.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class SettingActivity extends AppCompatActivity {
    private static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Preview view used by LoadHtmlData; onCreate assigns it before any listener can fire, so the
     * listeners always find it set.
     */
    private WebView previewWebview;
    /**
     * MIME type and encoding passed along with the built HTML to loadDataWithBaseURL.
     */
    private String mime = "text/html";
    private String encoding = "utf-8";
    private Toolbar mToolbar;
    /**
     * Five size buttons per group. Within a group, the chosen one shows the selected circle
     * drawable above its text and the other four show the unselected one.
     */
    private TextView mQSmall, mQMedium, mQLarge, mQXL, mQXXL, mArtSmall, mArtMedium, mArtLarge, mArtXL, mArtXXL;
    private EasyPadhaiSharedPreferance mSharedPref;
    private TextView mTvTerms;
    private CoordinatorLayout snackbarCoordinatorLayout;
    /**
     * Its selected position is saved as a string under sound_enable, and LoadHtmlData uses that
     * value to pick the preview font.
     */
    Spinner mSpinner;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Parsing relies on onCreate having stored a default when the key was missing; a stored
        // value that is not an integer string throws NumberFormatException here.
        int font = Integer.parseInt(mSharedPref.getString("question_font"));
        // performClick runs the button's own listener, so the saved size is re-marked, saved again
        // and the preview rebuilt. A value other than 14, 16, 18, 20 or 24 matches no case, and
        // this switch then marks no question button.
        switch (font) {
            case 14:
                mQSmall.performClick();
                break;
            case 16:
                mQMedium.performClick();
                break;
            case 18:
                mQLarge.performClick();
                break;
            case 20:
                mQXL.performClick();
                break;
            case 24:
                mQXXL.performClick();
                break;
        }
        // Same replay for the article group. After both switches, LoadHtmlData has run once for
        // each matched value, and the last run sets the preview size from article_font.
        int artfont = Integer.parseInt(mSharedPref.getString("article_font"));
        switch (artfont) {
            case 14:
                mArtSmall.performClick();
                break;
            case 16:
                mArtMedium.performClick();
                break;
            case 18:
                mArtLarge.performClick();
                break;
            case 20:
                mArtXL.performClick();
                break;
            case 24:
                mArtXXL.performClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        snackbarCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.snackbarCoordinatorLayout);
        setSupportActionBar(mToolbar);
        previewWebview = (WebView) findViewById(R.id.previewWebview);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mTvTerms = (TextView) findViewById(R.id.tv_terms);
        mTvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, TermsActivity.class);
                startActivity(intent);
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The store must exist before the listeners below and onStart read from it.
        mSharedPref = new EasyPadhaiSharedPreferance(this);
        // Both sizes default to the large size string, so onStart and LoadHtmlData find a value
        // even on first launch; a null would make Integer.parseInt throw.
        if (mSharedPref.getString("question_font") == null) {
            mSharedPref.addString("question_font", getResources().getString(R.string.setting_size_large));
        }
        if (mSharedPref.getString("article_font") == null) {
            mSharedPref.addString("article_font", getResources().getString(R.string.setting_size_large));
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        mQSmall = (TextView) findViewById(R.id.q_small);
        mQMedium = (TextView) findViewById(R.id.q_medium);
        mQLarge = (TextView) findViewById(R.id.q_large);
        mQXL = (TextView) findViewById(R.id.q_xl);
        mQXXL = (TextView) findViewById(R.id.q_xxl);
        // Looks up the preview by the same id and shows the raw asset page. LoadHtmlData later
        // replaces this with the wrapped, styled version.
        WebView previewWebview = (WebView) findViewById(R.id.previewWebview);
        previewWebview.loadUrl("file:///android_asset/preview.html");
        mArtSmall = (TextView) findViewById(R.id.art_small);
        mArtMedium = (TextView) findViewById(R.id.art_medium);
        mArtLarge = (TextView) findViewById(R.id.art_large);
        mArtXL = (TextView) findViewById(R.id.art_xl);
        mArtXXL = (TextView) findViewById(R.id.art_xxl);

        mSpinner = (Spinner) findViewById(R.id.sp_acc_type);
        // Shows the stored choice, so the spinner's first report keeps it.
        if (mSharedPref.getString("sound_enable") != null) {
            // The stored string is a position index written by onItemSelected; for example, "1"
            // selects the second entry.
            mSpinner.setSelection(Integer.parseInt(mSharedPref.getString("sound_enable")));
        }
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "inside spinner "+String.valueOf(position));
                mSharedPref.addString("sound_enable", String.valueOf(position));
                LoadHtmlData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        
        // Each question-size button first clears all five markers and then marks itself, so only
        // one stays marked. It then saves its size string under question_font and rebuilds the
        // preview.
        mQSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectQuestionOptions();
                mQSmall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("question_font", getResources().getString(R.string.setting_size_small));
                LoadHtmlData();
            }
        });
        mQMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectQuestionOptions();
                mQMedium.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("question_font", getResources().getString(R.string.setting_size_medium));
                LoadHtmlData();
            }
        });
        mQLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectQuestionOptions();
                mQLarge.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("question_font", getResources().getString(R.string.setting_size_large));
                LoadHtmlData();
            }
        });
        mQXL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectQuestionOptions();
                mQXL.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("question_font", getResources().getString(R.string.setting_size_xl));
                LoadHtmlData();
            }
        });
        mQXXL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectQuestionOptions();
                mQXXL.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("question_font", getResources().getString(R.string.setting_size_xxl));
                LoadHtmlData();
            }
        });
        // Each article-size button does the same for the article markers and article_font.
        mArtSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectArticleOptions();
                mArtSmall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("article_font", getResources().getString(R.string.setting_size_small));
                LoadHtmlData();
            }
        });
        mArtMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectArticleOptions();
                mArtMedium.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("article_font", getResources().getString(R.string.setting_size_medium));
                LoadHtmlData();
            }
        });
        mArtLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectArticleOptions();
                mArtLarge.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("article_font", getResources().getString(R.string.setting_size_large));
                LoadHtmlData();
            }
        });
        mArtXL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectArticleOptions();
                mArtXL.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("article_font", getResources().getString(R.string.setting_size_xl));
                LoadHtmlData();
            }
        });
        mArtXXL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectArticleOptions();
                mArtXXL.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_selected), null, null);
                mSharedPref.addString("article_font", getResources().getString(R.string.setting_size_xxl));
                LoadHtmlData();
            }
        });
    }

    private void showSnackBar(View view) {
        Snackbar snackbar = Snackbar.make(snackbarCoordinatorLayout, "Changes has been saved", Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        snackbar.show();
    }

    /**
     * Puts the unselected circle above every question-size button; the caller then marks the one
     * that was clicked.
     */
    private void deselectQuestionOptions() {
        mQSmall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
        mQMedium.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
        mQLarge.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
        mQXL.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
        mQXXL.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
    }

    /**
     * Resets the article markers the same way.
     */
    private void deselectArticleOptions() {
        mArtSmall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
        mArtMedium.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
        mArtLarge.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
        mArtXL.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
        mArtXXL.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.setting_circle_unselected), null, null);
    }

    /**
     * Builds the page in this order: a head holding the font rule and a link to css/style.css,
     * then a body copied from preview.html, then the closing tags.
     */
    private void LoadHtmlData() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head>");
        // TextUtils.equals tolerates a null stored value, which counts as not "0" and takes the
        // NotoSans branch; only "0" selects Nirmala.
        if (TextUtils.equals(mSharedPref.getString("sound_enable"), "0")) {
            sb.append("<meta http-equiv=\"content-type\" content=\"text/html;\" charset=\"UTF-8\"> <style> /** Specify a font named \"MyFont\", and specify the URL where it can be found: */ @font-face { font-family: \"MyFont\"; src: url('file:///android_asset/fonts/Nirmala.ttf'); } body { font-family:\"MyFont\"} </style>");
        } else {
            sb.append("<meta http-equiv=\"content-type\" content=\"text/html;\" charset=\"UTF-8\"> <style> /** Specify a font named \"MyFont\", and specify the URL where it can be found: */ @font-face { font-family: \"MyFont\"; src: url('file:///android_asset/fonts/NotoSans-Regular.ttf'); } body { font-family:\"MyFont\"} </style>");
        }
        // This relative link resolves against the base URL given to loadDataWithBaseURL, so it
        // loads css/style.css from the app assets.
        sb.append("<link rel=stylesheet href='css/style.css'>");
        sb.append("</head>");
        sb.append("<body>");
        InputStream previewStream;
        try {
            previewStream = getResources().getAssets().open("preview.html");
            sb.append(getStringFromInputStream(previewStream));
            previewStream.close();
            sb.append("</body></html>");
            // The stream is read to the end and closed. If the asset cannot be opened, the
            // IOException is printed and the old content stays.
            previewWebview.loadDataWithBaseURL("file:///android_asset/", sb.toString(), mime, encoding, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only article_font sets the size here, and the size applies even when reading the asset
        // failed; for example, a stored "18" sets a default font size of 18.
        previewWebview.getSettings().setDefaultFontSize(Integer.parseInt(mSharedPref.getString("article_font")));
        previewWebview.reload();
    }

    /**
     * Reads the whole stream as UTF-8 text, taking up to 4096 chars per read, and returns it; an
     * empty stream gives an empty string. It does not close the stream, so the caller must, as
     * LoadHtmlData does. For example, a 5000-char file can come in as 4096 and then 904 chars,
     * after which read returns -1 and the loop ends.
     */
    public static String getStringFromInputStream(InputStream stream) throws IOException {
        int n = 0;
        char[] buffer = new char[1024 * 4];
        InputStreamReader reader = new InputStreamReader(stream, "UTF8");
        StringWriter writer = new StringWriter();
        while (-1 != (n = reader.read(buffer))) writer.write(buffer, 0, n);
        return writer.toString();
    }
}
