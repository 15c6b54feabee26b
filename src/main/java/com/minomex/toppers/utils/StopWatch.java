package com.minomex.toppers.utils;

import android.os.SystemClock;

/**
 * Measures how long a screen was read, in seconds.
 */
public class StopWatch {

    private long mStartTime;

    public void startStopWatch() {
        mStartTime = SystemClock.elapsedRealtime();
    }

    public int stopWatch() {
        return (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
    }
}
