// Stand-in for com.crashlytics.android.Crashlytics (crash reporting kit for Fabric), which is not
// served to this build: a kit that reports nothing. start and logException only write to the log.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {

    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public static void start(Context context) {
        Log.d(TAG, "stand-in started for " + context.getPackageName());
    }

    public static void logException(Throwable throwable) {
        Log.d(TAG, "stand-in logException", throwable);
    }
}
