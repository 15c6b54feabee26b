/*
 * Sends screen views and events to Google Analytics through one Tracker, which each send method
 * creates on first use by calling init with its Context. The tracker is built once from
 * Constants.PROPERTY_ID and then reused, so the first call with a non-null Context sets up every
 * later hit.
 */
package com.minomex.toppers.Analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.minomex.toppers.utils.Constants;

/**
 * To share Activity name to Google Analytics
 */
public class GoogleAnalyticsHelper {
    private static String TAG = "GoogleAnalyticsHelper";
    private Tracker mGaTracker;

    public GoogleAnalyticsHelper() {
        mGaTracker = null;
    }


    /**
     * Does nothing once a tracker exists or when context is null. An exception while building the
     * tracker is only logged and leaves mGaTracker as it was.
     */
    public void init(final Context context)
    {
        try {

            if (mGaTracker == null) {
                if (context != null) {
                    GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
                    mGaTracker = googleAnalytics.newTracker(Constants.PROPERTY_ID);
                }
            }
        }
        catch(Exception e)
        {
            Log.d(TAG,"init, e="+e);
        }
    }

    public void SendScreenNameGoogleAnalytics(String ScreenName,Context context)
    {

        init(context);

        mGaTracker.setScreenName(ScreenName);
        mGaTracker.send(new HitBuilders.AppViewBuilder().build());

    }

    public void SendEventGoogleAnalytics(Context context,String category,String action,String label)
    {

        init(context);

        mGaTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

    }

}
