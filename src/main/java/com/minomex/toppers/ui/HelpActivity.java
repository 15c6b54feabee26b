package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.minomex.toppers.R;

/**
 * Help for purchase problems, opened by the help button of the plan screens. Its entry for a
 * payment that did not make the user premium opens HelpRetryPremiumInfoActivity, which checks the
 * premium status again.
 */
public class HelpActivity extends AppCompatActivity {
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.lbl_help);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_help_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HelpActivity.this, HelpRetryPremiumInfoActivity.class);
                startActivity(intent);
            }
        });
    }
}
