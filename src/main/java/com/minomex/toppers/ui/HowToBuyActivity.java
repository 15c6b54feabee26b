/*
 * Shows a bundled how-to-buy HTML page in a WebView, with long-press turned off and JavaScript
 * alerts confirmed silently. onCreate sets up the toolbar and WebView, keeps the WebView's
 * settings object and loads the page. onStart then applies the font size saved under article_font
 * each time the screen becomes visible. That step needs mWebSettings, so onCreate must assign it
 * first.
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

import com.minomex.toppers.R;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

public class HowToBuyActivity extends AppCompatActivity {

    //web view for the how to buy page
    private WebView mArticleWebView;

    //webview settings obj
    private WebSettings mWebSettings;

    //sharedpref
    private EasyPadhaiSharedPreferance mSharedPref;

    //toolbar
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_webview_page);
        mSharedPref  = new EasyPadhaiSharedPreferance(this);
        mToolbar = findViewById(R.id.toolbar);
        // The back icon is set directly on the toolbar before it becomes the action bar.
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //init the tool bar
        setSupportActionBar(mToolbar);

         mArticleWebView = (WebView) findViewById(R.id.articlewebview);
        // Alerts raised by the page's JavaScript are handled by MyWebChromeClient instead of
        // showing a dialog.
        mArticleWebView.setWebChromeClient(new MyWebChromeClient());

        //disable long click event
        mArticleWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener returns false, so it does not consume the event;
                // setLongClickable(false) is what turns long-clicks off, and haptic feedback is
                // disabled with it.
                return false;
            }
        });
        mArticleWebView.setLongClickable(false);
        mArticleWebView.setHapticFeedbackEnabled(false);


        // This listener replaces the one set earlier, so the back arrow now goes through
        // onBackPressed instead of calling finish directly.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //disable long click event
        mArticleWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        mArticleWebView.setLongClickable(false);
        mArticleWebView.setHapticFeedbackEnabled(false);
        //init the web view settings
        mWebSettings = mArticleWebView.getSettings();
        // The page path is the folder resource joined with the file-name resource, and
        // LoadHtmlData adds the base path in front.
        LoadHtmlData(getString(R.string.asserts_html_folder)+getString(R.string.how_to_buy_html));
    }


    //web chrome class, swallows javascript alerts and confirms them
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            // confirm() reports the alert as handled, and returning true stops the WebView from
            // showing its own alert dialog.
            result.confirm();
            return true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //set the font size
        mWebSettings.setDefaultFontSize(Integer.parseInt(mSharedPref.getString("article_font")));
    }
    /**
     * Function to load the Html content into webview
     * @param article_url url string
     */
    private void LoadHtmlData(String article_url) {
        // The three resource strings are joined exactly as stored, with no separator added between
        // them.
        mArticleWebView.loadUrl(getString(R.string.asserts_path)+article_url);
    }
}
