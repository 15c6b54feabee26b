/*
 * Gates entry to DashBoard on two groups of runtime permissions, storage and accounts, checked
 * through PermissionHandler. Each group has a completion flag. The flag is set by the initial
 * check in onCreate, by the button taps, and by onRequestPermissionsResult. Every change calls
 * checkAllPermissionsAccepted, which restyles the granted buttons. Once both flags are true, it
 * optionally clears the local folder and opens DashBoard with an auto-refresh flag. When both
 * groups are already granted at start, the screen finishes at once.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.minomex.toppers.R;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.minomex.toppers.utils.PermissionHandler;

public class PermissionActivity extends AppCompatActivity {

    private PermissionHandler permissionHandler;
    private boolean isStorageComplete = false;
    private boolean isAccountComplete = false;
    private Button mStroageButton;
    private Button mAccountsButtons;
    private Toolbar mToolbar;

    public void checkAllPermissionsAccepted() {
        if (isStorageComplete) {
            mStroageButton.setBackgroundColor(ContextCompat.getColor(this, R.color.ColorPrimary));
            mStroageButton.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            Drawable img = getResources().getDrawable(R.mipmap.ic_permission_tick_granted);
            // setCompoundDrawables draws with the drawable's own bounds, so a 60 by 60 pixel box
            // is set before attaching the tick icon.
            img.setBounds(0, 0, 60, 60);
            mStroageButton.setCompoundDrawables(img, null, null, null);
        }

        if (isAccountComplete) {
            mAccountsButtons.setBackgroundColor(ContextCompat.getColor(this, R.color.ColorPrimary));
            mAccountsButtons.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            Drawable img = getResources().getDrawable(R.mipmap.ic_permission_tick_granted);
            img.setBounds(0, 0, 60, 60);
            mAccountsButtons.setCompoundDrawables(img, null, null, null);
        }

        if (isStorageComplete && isAccountComplete) {

            // LoginActivity sets clear_cache_data after a successful login; with the default of
            // false the folder is kept.
            if (getIntent().getBooleanExtra("clear_cache_data", false)) {
                EasyPadhaiUtils.deleteMPSCToppersFolder(PermissionActivity.this);
            }

            Intent intent = new Intent(PermissionActivity.this, DashBoard.class);
            intent.putExtra("do_auto_fresh", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The two requests are told apart by result size, not by requestCode: two entries are
        // treated as storage and need both granted, one entry as accounts. The flag is then taken
        // from PermissionHandler's validate method.
        if (permissions.length == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                isStorageComplete = permissionHandler.validateStoragePermissions(PermissionActivity.this);
                checkAllPermissionsAccepted();
            }
        }
        if (permissions.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isAccountComplete = permissionHandler.validateAccountsPermissions(PermissionActivity.this);
                checkAllPermissionsAccepted();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.permissions_activity);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.permission_title));

        mStroageButton = (Button) findViewById(R.id.permissionForStroage);
        mAccountsButtons = (Button) findViewById(R.id.permissionForAccounts);

        permissionHandler = new PermissionHandler();

        // Reading the current state first lets already-granted groups be styled, and lets the
        // activity move on when both are granted, before the buttons are wired.
        isStorageComplete = permissionHandler.validateStoragePermissions(PermissionActivity.this);
        isAccountComplete = permissionHandler.validateAccountsPermissions(PermissionActivity.this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        checkAllPermissionsAccepted();


        mStroageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap sets the flag from checkStoragePermissions' return value right away; a
                // grant that arrives later is picked up in onRequestPermissionsResult.
                PermissionHandler permissionHandler = new PermissionHandler();
                isStorageComplete = permissionHandler.checkStoragePermissions(PermissionActivity.this);

                checkAllPermissionsAccepted();
            }
        });

        mAccountsButtons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionHandler permissionHandler = new PermissionHandler();
                // Same pattern for the accounts group, using checkAccountsPermissions and then
                // rechecking both flags.
                isAccountComplete = permissionHandler.checkAccountsPermissions(PermissionActivity.this);
                checkAllPermissionsAccepted();
            }
        });

    }

}
