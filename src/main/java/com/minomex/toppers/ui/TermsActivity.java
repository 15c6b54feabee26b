/*
 * Shows a full-screen WebView page loaded from a bundled HTML asset, under a toolbar whose back
 * icon finishes the activity.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.minomex.toppers.R;

public class TermsActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_activity);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_article_webview);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to whichever screen started this one.
                finish();
            }
        });
        mToolbar.setTitle("Terms and Condition");
        webview = (WebView) findViewById(R.id.terms_webview);
        webview.loadUrl("file:///android_asset/privacy_policy.html");
    }

}
