package com.minomex.toppers.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests the two permission groups the app asks for. The storage request names two
 * permissions and the accounts request one, which is how the result handler tells them apart.
 */
public class PermissionHandler {

    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_ACCOUNTS = 2;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] ACCOUNTS = {Manifest.permission.GET_ACCOUNTS};

    public boolean validateStoragePermissions(Activity activity) {
        return granted(activity, STORAGE);
    }

    public boolean validateAccountsPermissions(Activity activity) {
        return granted(activity, ACCOUNTS);
    }

    public boolean checkStoragePermissions(Activity activity) {
        return check(activity, STORAGE, REQUEST_STORAGE);
    }

    public boolean checkAccountsPermissions(Activity activity) {
        return check(activity, ACCOUNTS, REQUEST_ACCOUNTS);
    }

    private boolean check(Activity activity, String[] permissions, int requestCode) {
        if (granted(activity, permissions)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    private boolean granted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
