/*
 * Shows a bundled HTML page about the premium plan in a WebView, with a link to HowToBuyActivity.
 * onCreate wires the toolbar, turns off long press on the page, builds the page URL from string
 * resources and starts analytics. onStart applies the "article_font" preference as the WebView's
 * default font size, relying on the settings captured in onCreate.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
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

public class WhyBuyPremiumActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    private TextView mTvHowToBuy;
    private WebSettings mWebSettings;
    private WebView mArticleWebView;

    private EasyPadhaiSharedPreferance mSharedPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.why_to_buy);

        mSharedPref = new EasyPadhaiSharedPreferance(WhyBuyPremiumActivity.this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        // This listener is replaced by the one set further down, so toolbar back ends up going
        // through onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvHowToBuy = (TextView) findViewById(R.id.tv_how_to_buy);

        setSupportActionBar(mToolbar);

        mArticleWebView = (WebView) findViewById(R.id.articlewebview);
        // Page alerts go to MyWebChromeClient, which suppresses them.
        mArticleWebView.setWebChromeClient(new MyWebChromeClient());

        mArticleWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // Long press and its haptic feedback are turned off for the page; the block below repeats
        // the same settings.
        mArticleWebView.setLongClickable(false);
        mArticleWebView.setHapticFeedbackEnabled(false);

        // Replaces the earlier finish() listener.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Kept so onStart can set the font size each time the screen becomes visible.
        mWebSettings = mArticleWebView.getSettings();

        // The URL is asserts_path + asserts_html_folder + why_buy_premium_html, joined as plain
        // strings.
        LoadHtmlData(getString(R.string.asserts_html_folder) + getString(R.string.why_buy_premium_html));
        mTvHowToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WhyBuyPremiumActivity.this, HowToBuyActivity.class);
                startActivity(intent);
            }
        });
        analyticsInit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // "article_font" is stored as a string and parsed; onStart follows onCreate, so
        // mWebSettings is already set.
        mWebSettings.setDefaultFontSize(Integer.parseInt(mSharedPref.getString("article_font")));
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true reports the alert as handled, so the WebView shows no dialog.
            return true;
        }
    }

    private void LoadHtmlData(String html_name) {
        mArticleWebView.loadUrl(getString(R.string.asserts_path) + html_name);
    }

    private void analyticsInit() {
        // Analytics is initialised before the screen name is sent.
        EasyPadhaiUtils.InitGoogleAnalytics(this);
        EasyPadhaiUtils.SendScreenNameGoogleAnalytics(this);
    }


}
