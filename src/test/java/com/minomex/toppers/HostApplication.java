package com.minomex.toppers;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The application the tests run in. A device creates the manifest's content providers (Picasso's
 * among them) when the process starts; Robolectric creates them only on first use, so this does
 * it at start.
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
