// Stand-in for com.google.android.gms.analytics.Tracker (Google Play services analytics), which is
// not served to this build: a tracker that records and sends nothing.
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
