/*
 * Sets up a toolbar whose back icon finishes the activity, and loads the fixed index page into the
 * WebView once in onCreate. The stored font size is applied again on every onStart, so a size
 * changed elsewhere takes effect when the user returns.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.minomex.toppers.R;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

/**
 * The book index (anukramanika) of what premium contains: the page at Constants.URL_BOOK_INDEX_URL,
 * opened from the plan screens.
 */
public class AnukamanikaActivity extends AppCompatActivity {

    private WebView mArticleWebView;
    private WebSettings mWebSettings;
    private EasyPadhaiSharedPreferance mSharedPref;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_webview_page);
        mSharedPref = new EasyPadhaiSharedPreferance(this);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.lbl_book_index);
        mToolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mArticleWebView = (WebView) findViewById(R.id.articlewebview);
        // The settings are kept in a field because onStart, which runs after onCreate, sets the
        // font size on them.
        mWebSettings = mArticleWebView.getSettings();
        mArticleWebView.loadUrl(Constants.URL_BOOK_INDEX_URL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The stored article_font value must be integer text; Integer.parseInt throws on null or
        // on any non-numeric text.
        mWebSettings.setDefaultFontSize(Integer.parseInt(mSharedPref.getString("article_font")));
    }
}
