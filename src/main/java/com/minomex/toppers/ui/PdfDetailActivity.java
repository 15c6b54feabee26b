/*
 * Displays a web page in a WebView, with the toolbar title taken from the "extra_id" extra and the
 * URL from "extra_data". JavaScript and zoom controls are enabled. CustomWebViewClient keeps link
 * navigation inside this WebView and hides the progress bar three seconds after each page finishes
 * loading.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.minomex.toppers.R;

public class PdfDetailActivity extends AppCompatActivity {

    private ProgressBar mProgressbar;
    private WebView mWebview;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdf_detail_activity);

        mWebview = (WebView) findViewById(R.id.Webview);
        mProgressbar = (ProgressBar) findViewById(R.id.progressBar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getSupportActionBar().setTitle(getIntent().getStringExtra("extra_id"));

        mWebview.setWebViewClient(new CustomWebViewClient());
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);

        mWebview.loadUrl(getIntent().getStringExtra("extra_data"));
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // keep navigation inside this WebView
            view.loadUrl(url);
            // Returning true after loading the URL in this same view stops the system from handing
            // the link to an external browser.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The Handler is created on the main thread inside this callback, so the runnable runs
            // on the UI thread after 3000 ms and can change the view's visibility.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressbar.setVisibility(View.GONE);
                }
            }, 3000);

        }

    }


}
