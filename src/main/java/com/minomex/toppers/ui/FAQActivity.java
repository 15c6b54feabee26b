/*
 * Shows a bundled HTML page, whose path is built from string resources, in a WebView under a
 * toolbar with a back arrow. Long-press and haptic feedback on the page are turned off, and
 * JavaScript alerts are swallowed by MyWebChromeClient. The page's font size is read from the
 * article_font preference each time the activity starts, so a setting changed elsewhere takes
 * effect on return.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;

public class FAQActivity extends AppCompatActivity {

    private WebView mArticleWebView;

    private WebSettings mWebSettings;
    private EasyPadhaiSharedPreferance mSharedPref;
    private Toolbar mToolbar;
    private TextView mTvHowToBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.why_to_buy);
        mSharedPref = new EasyPadhaiSharedPreferance(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setTitle(R.string.faq_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FAQActivity.this.finish();
            }
        });

        mTvHowToBuy = (TextView) findViewById(R.id.tv_how_to_buy);

        setSupportActionBar(mToolbar);

        mArticleWebView = (WebView) findViewById(R.id.articlewebview);

        mArticleWebView.setWebChromeClient(new MyWebChromeClient());

        mArticleWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        mArticleWebView.setLongClickable(false);
        mArticleWebView.setHapticFeedbackEnabled(false);
        // This listener replaces the finish() listener set earlier, so the back arrow goes through
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        mArticleWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        mArticleWebView.setLongClickable(false);
        mArticleWebView.setHapticFeedbackEnabled(false);
        mWebSettings = mArticleWebView.getSettings();
        LoadHtmlData(getString(R.string.asserts_html_folder) + getString(R.string.why_buy_premium_html));
        mTvHowToBuy.setVisibility(View.GONE);
        analyticsInit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The preference is stored as a string and parsed here; a missing or non-numeric value
        // makes parseInt throw.
        this.mWebSettings.setDefaultFontSize(Integer.parseInt(mSharedPref.getString("article_font")));
    }

    private void LoadHtmlData(String url) {
        // The final URL is the assets path prefix, followed by the HTML folder, followed by the
        // file name from resources.
        mArticleWebView.loadUrl(getString(R.string.asserts_path) + url);
    }

    private class MyWebChromeClient extends WebChromeClient
    {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            // Returning true reports the alert as handled, so the WebView shows no dialog.
            return true;
        }
    }

    private void analyticsInit()
    {
        EasyPadhaiUtils.InitGoogleAnalytics(this);
        EasyPadhaiUtils.SendScreenNameGoogleAnalytics(this);
    }

}
