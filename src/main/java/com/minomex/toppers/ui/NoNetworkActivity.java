/*
 * Holds the user on a no-network screen: back presses are ignored, and the continue button closes
 * the screen only when EasyPadhaiUtils reports a connection, otherwise doing nothing.
 */
package com.minomex.toppers.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.minomex.toppers.R;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;

public class NoNetworkActivity extends Activity {
    private Button mBtContinue;
    private EasyPadhaiSharedPreferance mSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.no_network_activity);
        mBtContinue = (Button) findViewById(R.id.bt_continue);
        mSharedPref = new EasyPadhaiSharedPreferance(NoNetworkActivity.this);
        mBtContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EasyPadhaiUtils.checkInternetConnection(NoNetworkActivity.this)) {
                    finish();
                }
            }
        });

        analyticsInit();
    }

    private void analyticsInit() {
        EasyPadhaiUtils.InitGoogleAnalytics(this);
        EasyPadhaiUtils.SendScreenNameGoogleAnalytics(this);
    }

    /**
     * The empty override disables back, leaving a tap on continue with a working connection as the
     * only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
