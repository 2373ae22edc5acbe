// Stand-in for com.crashlytics.android.Crashlytics (crash reporting kit for Fabric), which is not
// served to this build: a kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {

    public Crashlytics() {
    }
}
